/*
 * Shows the warehouse address form and passes the user's actions to an
 * UpdateAddressWarehousePresenter created in onCreate. Clicks on the region, district and ward
 * wrappers, and the action bar's done button, each call the matching presenter method. The
 * fragment implements UpdateWarehouseCallback, so the presenter can set label text and colours,
 * read the typed address and report messages. When the presenter reports a saved address,
 * reloadShopInfo fetches the shop profile, stores it in the session, goes back, launches
 * SellerFlutterActivity and then shows the success message. Views are looked up by id on every
 * call, so each setter does nothing while view is null.
 */
package com.renrilor.feature.updatewarehouse

import android.os.Bundle
import android.view.View
import com.garlano.module.features.base.response.model.SDBaseResponseModel
import com.garlano.module.features.base.response.result.ISDResultResponseListener
import com.garlano.module.features.base.response.wrapper.ISDResponseWrapper
import com.garlano.module.features.user.manager.SDUserManager
import com.garlano.seller.baseui.util.LayoutInfo
import com.garlano.seller.baseui.view.common.CoreButton
import com.garlano.seller.baseui.view.common.SActionBarAdapter
import com.garlano.seller.baseui.view.common.SEditText
import com.garlano.seller.baseui.view.common.SFragment
import com.garlano.seller.baseui.view.common.STextView
import com.garlano.seller.baseui.view.common.SToast
import com.garlano.seller.core.CoreApp
import com.garlano.seller.core.DefineManager
import com.garlano.seller.core.ProfileData
import com.garlano.seller.core.SessionManager
import com.garlano.seller.core.enums.ExtendServer
import com.garlano.seller.core.enums.Method
import com.garlano.seller.core.model.ServerModel
import com.garlano.seller.core.utils.ApiClient
import com.garlano.seller.sku.features.fragments.newlist.SellerFlutterActivity
import com.renrilor.R

/**
 * UpdateAddressWarehouseFragment - Fragment for updating warehouse address
 *
 *
 * This fragment provides functionality for:
 * - Displaying warehouse address update form
 * - Selecting region (province/city)
 * - Selecting district
 * - Selecting ward
 * - Saving warehouse address
 * - Refreshing shop info after update
 *
 */
class UpdateAddressWarehouseFragment : SFragment(), UpdateWarehouseCallback {

    /**
     * Stays null if activity is null in onCreate; every click handler and the done button then do
     * nothing because of the safe calls.
     */
    private var presenter: UpdateAddressWarehousePresenter? = null
    /**
     * Created lazily by getSActionBarAdapter, so the showDoneButton call in initView only has an
     * effect if the adapter already exists.
     */
    private var actionBarAdapter: SActionBarAdapter? = null

    companion object {
        /**
         * createLayoutInfo changes and returns this one shared instance rather than building a new
         * LayoutInfo on each call.
         */
        private val defaultLayoutInfo = LayoutInfo()

        fun createLayoutInfo(): LayoutInfo {
            return defaultLayoutInfo.apply {
                title = com.garlano.seller.sku.R.string.title_ware_house_address_update
                layoutId = R.layout.layout_update_address_warehouse
                showBackBtn = true
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        layoutInfo = createLayoutInfo()
        // The presenter gets this fragment as its view and the base class's router.
        presenter = activity?.let {
            UpdateAddressWarehousePresenter(
                activity = it,
                view = this,
                router = router
            )
        }
    }

    /**
     * This no-argument override of the SFragment hook only wires the click listeners.
     */
    override fun onCreate() {
        initView()
    }

    /**
     * Initialize view and setup click listeners
     */
    private fun initView() {
        actionBarAdapter?.showDoneButton()

        // Each wrapper is a CoreButton whose click goes to the matching presenter selector; the
        // View argument is ignored.
        view?.findViewById<CoreButton>(R.id.viewWrapperWardWarehouse)
            ?.setOnClickListener(::onWardWrapperClicked)

        view?.findViewById<CoreButton>(R.id.viewWrapperDistrictWarehouse)
            ?.setOnClickListener(::onDistrictWrapperClicked)

        view?.findViewById<CoreButton>(R.id.viewWrapperRegionWarehouse)
            ?.setOnClickListener(::onRegionWrapperClicked)
    }

    private fun onRegionWrapperClicked(view: View) {
        presenter?.selectRegion()
    }

    private fun onDistrictWrapperClicked(view: View) {
        presenter?.selectDistrict()
    }

    private fun onWardWrapperClicked(view: View) {
        presenter?.selectWard()
    }

    /**
     * Reload shop info after successful warehouse address update
     * @param message Success message to display
     */
    private fun reloadShopInfo(message: String) {
        // Sends a GET with no body to the seller API path joined with the shop info path,
        // authorised with the current user's token.
        ApiClient.requestServerModelWithToken(
            "${DefineManager.getSellerApiPath()}${ExtendServer.EX_GET_SHOP_INFO}",
            Method.GET,
            null,
            SDUserManager.getUserModel().token,
            object : ISDResultResponseListener<ServerModel>() {
                override fun onResultResponse(wrapper: ISDResponseWrapper<SDBaseResponseModel>?, reqTag: String?) {
                    // A non-null response is parsed from its raw JSON into ProfileData with the
                    // app's Gson instance and saved in SessionManager before any navigation
                    // happens.
                    wrapper?.response()?.let { serverModel ->
                        val profile = CoreApp.getInstance().gson.fromJson(
                            serverModel.rawJson(),
                            ProfileData::class.java
                        )
                        SessionManager.getInstance().saveProfile(profile)

                        // Leaves this form first, then launches SellerFlutterActivity with an
                        // empty first argument, and only then shows the success toast.
                        router.back()

                        activity?.let {
                            SellerFlutterActivity.launch("", it)
                        }

                        SToast(newActivity).makeSuccessView(message)
                    } ?: run {
                        SToast(newActivity).makeFailureView("Có lỗi xảy ra khi thao tác, vui lòng thử lại")
                    }
                }
            }
        )
    }

    /**
     * Region label text. setRegionColor sets its colour.
     */
    override fun setRegion(region: String) {
        view?.findViewById<STextView>(R.id.tvRegionWarehouse)?.text = region
    }

    /**
     * District label colour. setDistrict sets its text.
     */
    override fun setDistrictColor(color: Int) {
        view?.findViewById<STextView>(R.id.tvDistrictWarehouse)?.setTextColor(color)
    }

    override fun getWarehouseAddress(): String {
        // Returns an empty string when the view or field is missing, which validateInput treats as
        // no address entered.
        return view?.findViewById<SEditText>(R.id.edtAddressWarehouse)?.text?.toString() ?: ""
    }

    /**
     * Ward label colour. setWard sets its text.
     */
    override fun setWardColor(color: Int) {
        view?.findViewById<STextView>(R.id.tvWardWarehouse)?.setTextColor(color)
    }

    /**
     * The presenter calls this only when the save result has success set, and the message appears
     * only after the shop info reload succeeds.
     */
    override fun onAddressSaved(message: String) {
        reloadShopInfo(message)
    }

    override fun getSActionBarAdapter(): SActionBarAdapter {
        // Built once and then reused: back goes to the router, and done calls saveAddress, which
        // validates the form before sending anything.
        if (actionBarAdapter == null) {
            actionBarAdapter = object : SActionBarAdapter() {
                override fun backClicked() {
                    router.back()
                }

                override fun doneClicked() {
                    presenter?.saveAddress()
                }
            }
        }
        return actionBarAdapter!!
    }

    override fun setWard(ward: String) {
        view?.findViewById<STextView>(R.id.tvWardWarehouse)?.text = ward
    }

    override fun setMessage(message: String) {
        // Every presenter message, whether from validation or from the server, is shown as a
        // failure toast.
        SToast(newActivity).makeFailureView(message)
    }

    override fun setDistrict(district: String) {
        view?.findViewById<STextView>(R.id.tvDistrictWarehouse)?.text = district
    }

    override fun setRegionColor(color: Int) {
        view?.findViewById<STextView>(R.id.tvRegionWarehouse)?.setTextColor(color)
    }
}
