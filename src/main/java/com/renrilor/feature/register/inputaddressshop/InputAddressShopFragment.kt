/*
 * Registration screen where a shop owner enters a street address and picks city, district and
 * ward, then taps next. The no-arg onCreate builds an InputAddressShopPresenter and binds views,
 * and from then on user input flows to the presenter while the presenter reports back through the
 * AddressView show methods. Both action-bar back and system back check the stored profile: when
 * storeStatus equals STEP_4 they open NoneUserActivity and finish the current activity, and
 * otherwise they fall back to normal navigation.
 */
package com.renrilor.feature.register.inputaddressshop

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.garlano.seller.baseui.util.LayoutInfo
import com.garlano.seller.baseui.util.RouteIdentifier
import com.garlano.seller.baseui.view.common.SActionBarAdapter
import com.garlano.seller.baseui.view.common.SFragment
import com.garlano.seller.baseui.view.common.STextView
import com.garlano.seller.baseui.view.common.SToast
import com.garlano.seller.core.SessionManager
import com.garlano.seller.core.framework.enums.StoreStatusEnum
import com.renrilor.R
import com.renrilor.framework.activities.NoneUserActivity

class InputAddressShopFragment : SFragment(), AddressView {

    companion object {
        /**
         * A single shared instance in the companion. createLayoutInfo mutates it and returns it,
         * so every instance of this fragment gets the same LayoutInfo object.
         */
        private val defaultLayoutInfo = LayoutInfo()

        fun createLayoutInfo(): LayoutInfo {
            defaultLayoutInfo.layoutId = R.layout.fragment_input_address_shop
            defaultLayoutInfo.title = R.string.address_shop
            defaultLayoutInfo.showBackBtn = true
            defaultLayoutInfo.routeIdentifier = RouteIdentifier.LoginRegister
            return defaultLayoutInfo
        }
    }

    private lateinit var etAddress: EditText

    private lateinit var tvCity: STextView

    private lateinit var tvDistrict: STextView

    private lateinit var tvWard: STextView

    /**
     * Nullable, so that once onDestroy clears it, later listener or callback calls through
     * presenter?. do nothing.
     */
    private var presenter: AddressPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        layoutInfo = createLayoutInfo()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is told to tear down before the reference is dropped.
        presenter?.onDestroy()
        presenter = null
    }

    override fun getSActionBarAdapter(): SActionBarAdapter {
        return object : SActionBarAdapter() {
            override fun backClicked() {
                // With no stored profile, step is null, which does not match STEP_4, so
                // router.back runs.
                val userData = SessionManager.getInstance().loadProfile()
                val step = userData?.storeStatus
                if (step == StoreStatusEnum.STEP_4.value) {
                    val intent = Intent(newActivity, NoneUserActivity::class.java)
                    newActivity.startActivity(intent)
                    newActivity.finish()
                } else {
                    router.back()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Returning true marks the back press as handled. With a null profile or any step other than
     * STEP_4 it returns false and leaves default handling in place.
     */
    override fun backEventCalled(): Boolean {
        val userData = SessionManager.getInstance().loadProfile()
        if (userData != null) {
            val step = userData.storeStatus
            if (step == StoreStatusEnum.STEP_4.value) {
                val intent = Intent(newActivity, NoneUserActivity::class.java)
                newActivity.startActivity(intent)
                newActivity.finish()
                return true
            }
        }
        return false
    }

    /**
     * Assigns the lateinit views. The show methods below must not run before this, or the lateinit
     * access throws.
     */
    override fun onCreate() {
        presenter = InputAddressShopPresenter(newActivity, this, router)
        presenter?.onCreate(arguments)
        etAddress = findViewById(R.id.addressShop_editText_address) as EditText
        tvCity = findViewById(R.id.addressShop_textView_city) as STextView
        tvDistrict = findViewById(R.id.addressShop_textView_district) as STextView
        tvWard = findViewById(R.id.addressShop_textView_ward) as STextView
        etAddress.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Sends the full current text on every keystroke, and null if s is null.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                presenter?.onAddressChanged(s?.toString())
            }
        })
        findViewById(R.id.addressShop_coreButton_city).setOnClickListener {
            presenter?.selectRegion()
        }
        findViewById(R.id.addressShop_coreButton_district).setOnClickListener {
            presenter?.selectDistrict()
        }
        findViewById(R.id.addressShop_coreButton_ward).setOnClickListener {
            presenter?.selectWard()
        }
        findViewById(R.id.addressShop_coreButton_next).setOnClickListener {
            // Sends trimmed text, so "  abc " is passed as "abc".
            presenter?.onNextClicked(etAddress.text.trim().toString())
        }
    }

    override fun showStreetError(error: String) {
        etAddress.setError(error)
    }

    override fun showDistrict(districtName: String) {
        // contentEquals is an exact, case-sensitive match against the district placeholder
        // resource. The placeholder goes in the second argument of setSText with an empty first
        // argument, and a real name goes in the first.
        if (districtName.contentEquals(newActivity.resources.getString(R.string.district))) {
            tvDistrict.setSText("", districtName)
        } else {
            tvDistrict.setSText(districtName, "")
        }

    }

    /**
     * Uses the same placeholder test as showDistrict, against the ward resource.
     */
    override fun showWard(wardName: String) {
        if (wardName.contentEquals(newActivity.resources.getString(R.string.ward))) {
            tvWard.setSText("", wardName)
        } else {
            tvWard.setSText(wardName, "")
        }
    }

    override fun showCity(city: String) {
        // City has no placeholder check, so the name always goes in the first argument.
        tvCity.setSText(city, "")
    }

    override fun showAddressError(error: String) {
        // Address errors appear as a failure toast, while street errors are set on the text field
        // itself.
        SToast(newActivity).makeFailureView(error)
    }
}
