/*
 * Collects a shop address through three chained picker dialogs and a street field, then creates
 * the shop. Choices go in order: region, then a district within it, then a ward within that;
 * picking a higher level clears the lower ones and resets their labels. onNextClicked checks the
 * street and all three choices before calling the interactor, which answers through
 * onCreateShopSucceed or onCreateShopFailure. onDestroy drops the view, so later callbacks show
 * nothing.
 */
package com.renrilor.feature.register.inputaddressshop

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.garlano.seller.baseui.framework.managers.NoneUserManager
import com.garlano.seller.core.ProfileData
import com.garlano.seller.core.SessionManager
import com.garlano.seller.core.callback.ResultCallback2
import com.garlano.seller.core.utils.AppUtils
import com.renrilor.R
import com.renrilor.framework.mvp.interactorimpl.RegrCreatePhoneInteractorImpl
import com.renrilor.framework.mvp.interactors.IRegrCreatePhoneInteractor
import com.renrilor.model.CreateShopModel
import com.renrilor.model.District
import com.renrilor.model.Region
import com.renrilor.model.Ward
import com.garlano.seller.core.router.PageNavigator
import com.renrilor.view.common.address.DistrictDialog
import com.renrilor.view.common.address.RegionDialog
import com.renrilor.view.common.address.WardDialog

/**
 * The last step of opening a shop: the shop's city, district, ward and street, then the shop is
 * created with the name and URL that RegisterCreateShopFragment handed on ("datashop").
 */
class InputAddressShopPresenter(
    private val mActivity: Activity,
    private var view: AddressView?,
    private val router: PageNavigator?
) : AddressPresenter, IRegrCreatePhoneInteractor.IFinished {
    /**
     * Read in onCreate; a missing or differently typed argument leaves it null, and the shop is
     * then created with a null name and URL.
     */
    private var dataShop: CreateShopModel? = null
    private var selectedRegion: Region? = null
    private var selectedDistrict: District? = null
    private var selectedWard: Ward? = null
    /**
     * Kept up to date by onAddressChanged; onNextClicked overwrites it with the value it is given.
     */
    private var addressText: String? = ""

    override fun onCreate(arguments: Bundle?) {
        dataShop = arguments?.getSerializable("datashop") as? CreateShopModel
    }

    override fun onAddressChanged(address: String?) {
        addressText = address
    }

    override fun selectRegion() {
        AppUtils.getInstance().hideKeyBoard(mActivity)
        RegionDialog(mActivity).showDialog(object : RegionDialog.RegionCallback {
            override fun update(i: Int) {}
            override fun onRegionSelected(region: Region?) {
                // A null region is stored as is, which keeps the district picker blocked; the city
                // label then shows empty text.
                selectedRegion = region
                // A new region voids the district and ward of the old one, and their labels go
                // back to the placeholder strings.
                selectedDistrict = null
                selectedWard = null
                view?.showCity(region?.region_name ?: "")
                view?.showDistrict(mActivity.getString(R.string.district))
                view?.showWard(mActivity.getString(R.string.ward))
            }
        })
    }

    override fun selectDistrict() {
        AppUtils.getInstance().hideKeyBoard(mActivity)
        val region = selectedRegion
        if (region == null) {
            // A fixed message asks for the city first, and no dialog opens.
            view?.showAddressError("Vui lòng chọn Tỉnh/Thành Phố trước")
            return
        }
        // The dialog is built from the chosen region's code, so it offers that region's districts.
        DistrictDialog(mActivity, true, region.region_code).showDialog(object : DistrictDialog.DistrictCallback {
            override fun update(i: Int) {}
            override fun onDistrictSelected(district: District?) {
                selectedDistrict = district
                // Only the ward is cleared here; the region choice stays.
                selectedWard = null
                view?.showDistrict(district?.name ?: mActivity.getString(R.string.district))
                view?.showWard(mActivity.getString(R.string.ward))
            }
        })
    }

    override fun selectWard() {
        AppUtils.getInstance().hideKeyBoard(mActivity)
        val district = selectedDistrict
        if (district == null) {
            view?.showAddressError("Vui lòng chọn Quận/Huyện trước")
            return
        }
        // Built from the chosen district's id; the ward picker stays closed until a district is
        // set.
        WardDialog(mActivity, district.districtId, true).showDialog(object : WardDialog.WardCallback {
            override fun update(i: Int) {}
            override fun onWardSelected(ward: Ward?) {
                selectedWard = ward
                view?.showWard(ward?.name ?: mActivity.getString(R.string.ward))
            }
        })
    }

    override fun onNextClicked(address: String) {
        // The street comes from the argument, not from what onAddressChanged last stored.
        addressText = address
        // The street is checked before the pickers. So an empty street shows only the street
        // error, even when no city is chosen.
        if (TextUtils.isEmpty(address)) {
            view?.showStreetError(mActivity.getString(R.string.address_shop))
            return
        }
        val region = selectedRegion
        val district = selectedDistrict
        val ward = selectedWard
        // Any single missing choice shows the same combined message.
        if (region == null || district == null || ward == null) {
            view?.showAddressError("Vui lòng chọn Tỉnh/Thành Phố, Quận/Huyện và Phường/Xã")
            return
        }
        // The ward is sent by both id and name, and this presenter receives the interactor's
        // result.
        RegrCreatePhoneInteractorImpl().onDoCreateShop(mActivity, dataShop?.shopName, dataShop?.shopUrl,
            address, region.region_code, district.districtId, ward.wardId, ward.name, this)
    }

    override fun onDestroy() {
        view = null
    }

    override fun onCreateShopSucceed(mContext: Context, cookie: String?) {
        // The new shop's profile (its store status) decides the next page.
        NoneUserManager.getInstance().getShopInfo(object : ResultCallback2<ProfileData> {
            override fun onSucceed(result: ProfileData?) {
                // A null profile is not saved, yet the default route still starts.
                if (result != null) {
                    SessionManager.getInstance().saveProfile(result)
                }
                // With no router, nothing follows a successful profile fetch.
                router?.startDefaultRoute()
            }

            override fun onFailed(errorCode: String?, errorMessage: String?) {
                // If the profile fetch fails after the shop was created, its error shows on this
                // address step.
                view?.showAddressError(errorMessage ?: "")
            }
        })
    }

    override fun onCreateShopFailure(error: String?) {
        // A null error shows as empty text.
        view?.showAddressError(error ?: "")
    }

    /**
     * The interactor's other callbacks have no use on this step and do nothing.
     */
    override fun onCheckShopFail(msg: String?) {}
    override fun onShopExist(msg: String?) {}
    override fun onShopNotExist() {}
    override fun onLoginFailure(error: String?) {}
    override fun onLoginSucceed(data: ProfileData?) {}
}
