/*
 * Drives a form screen where a mall shop owner enters representative name, tax code, company name,
 * license number, business type and brand kind, then submits them to create the shop. Setup
 * configures the input layouts and asks a lazily built CreateShopPresenter for the form, whose
 * data comes back through onFormRegisterResponse to fill the two spinners and prefill the text
 * fields. Validation results arrive through onValidateInputResponse and are routed to a layout id
 * by field name or request code. Submit gathers every field, converts spinner labels to keys, adds
 * email, path and shop name from the launching intent, and finishes with RESULT_OK once the create
 * call reports success.
 */
package com.garlano.module.features.shop.create.mall

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Toast

import androidx.annotation.IdRes
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.garlano.module.R
import com.garlano.module.features.base.activity.SDActivity
import com.garlano.module.features.common.RequestCodeConstant
import com.garlano.module.features.sds.SDSManager
import com.garlano.module.features.shop.create.presenter.CreateShopPresenter
import com.garlano.module.features.shop.create.presenter.ICreateShop
import com.garlano.module.features.shop.form.response.FormShopResponse
import com.garlano.module.features.shop.form.response.ShopInfoResponse
import com.garlano.module.features.utilities.helper.SDEditTextHelper
import com.garlano.module.features.validate.presenter.IValidate

class MallInformationActivity : SDActivity(), ICreateShop.View, IValidate.View {

    /**
     * Stays null until getCreateShopPresenter first runs, so every use goes through that getter
     * rather than reading this field.
     */
    private var mCreateShopPresenter: CreateShopPresenter<MallInformationActivity>? = null

    override fun onLayoutId(): Int {
        return R.layout.activity_mall_information
    }

    /**
     * Setup runs in a fixed order: focus the owner name field, build four text inputs and two
     * spinners, attach each text field's error message with the error flag false, add text
     * watchers, then hand the store id to the presenter before asking it for the form.
     */
    override fun onViewInitializated(containerView: View) {
        super.onViewInitializated(containerView)
        transparentStatusBar()
        val shopRepresentativeLayoutView =
            containerView.findViewById<View>(R.id.layoutShopOwnerNameCreateShopMall)
        // The call is null-safe, so a layout without an edit text gets no focus rather than a
        // crash.
        SDSManager.queryEditTextInputLayout(shopRepresentativeLayoutView)?.requestFocus()
        SDSManager.makeInputLayoutTypeText(
            hint = "",
            itemView = shopRepresentativeLayoutView,
            title = getString(R.string.shop_owner_name)
        )
        SDSManager.makeInputLayoutTypeText(
            hint = "",
            itemView = containerView.findViewById(R.id.layoutTaxCodeCreateShopMall),
            title = getString(R.string.tax_code)
        )
        SDSManager.makeInputLayoutTypeText(
            hint = "",
            itemView = containerView.findViewById(R.id.layoutCompanyNameCreateShopMall),
            title = getString(R.string.company_name)
        )
        SDSManager.makeInputLayoutTypeText(
            hint = "",
            itemView = containerView.findViewById(R.id.layoutBusinessLicenseNumberCreateShopMall),
            title = getString(R.string.business_license_number)
        )
        SDSManager.makeInputLayoutTypeSpinner(
            context = this,
            hint = getString(R.string.hint_business_type),
            itemView = containerView.findViewById(
                R.id.layoutBusinessTypeCreateShopMall
            ),
            title = getString(R.string.business_type)
        )
        SDSManager.makeInputLayoutTypeSpinner(
            context = this,
            hint = getString(R.string.hint_kind_of_brand),
            itemView = containerView.findViewById(
                R.id.layoutKindOfBrandCreateShopMall
            ),
            title = getString(R.string.kind_of_brand)
        )
        // The messages are bound here with error = false, so the same text is ready for later
        // validation without the fields opening in an error state.
        SDSManager.makeInputLayoutError(
            isRedColorError = true,
            error = false,
            message = getString(R.string.activity_mall_input_owner_shop_name),
            context = this,
            itemView = containerView.findViewById(R.id.layoutShopOwnerNameCreateShopMall)
        )
        SDSManager.makeInputLayoutError(
            isRedColorError = true,
            error = false,
            message = getString(R.string.activity_mall_input_tax_code),
            context = this,
            itemView = containerView.findViewById(R.id.layoutTaxCodeCreateShopMall)
        )
        SDSManager.makeInputLayoutError(
            isRedColorError = true,
            error = false,
            message = getString(R.string.activity_mall_input_company_name),
            context = this,
            itemView = containerView.findViewById(R.id.layoutCompanyNameCreateShopMall)
        )
        SDSManager.makeInputLayoutError(
            isRedColorError = true,
            error = false,
            message = getString(R.string.activity_mall_input_license_paper),
            context = this,
            itemView = containerView.findViewById(R.id.layoutBusinessLicenseNumberCreateShopMall)
        )
        // The watchers take the same messages as the error setup above, which keeps each field's
        // message the same whether it comes from typing or from validation.
        SDSManager.makeInputLayOutTextWatcher(
            isRedColorError = false,
            error = false,
            context = this,
            message = getString(R.string.activity_mall_input_owner_shop_name),
            target = containerView.findViewById(R.id.layoutShopOwnerNameCreateShopMall)
        )
        SDSManager.makeInputLayOutTextWatcher(
            isRedColorError = false,
            error = false,
            context = this,
            message = getString(R.string.activity_mall_input_tax_code),
            target = containerView.findViewById(R.id.layoutTaxCodeCreateShopMall)
        )
        SDSManager.makeInputLayOutTextWatcher(
            isRedColorError = false,
            error = false,
            context = this,
            message = getString(R.string.activity_mall_input_company_name),
            target = containerView.findViewById(R.id.layoutCompanyNameCreateShopMall)
        )
        SDSManager.makeInputLayOutTextWatcher(
            isRedColorError = false,
            error = false,
            context = this,
            message = getString(R.string.activity_mall_input_license_paper),
            target = containerView.findViewById(R.id.layoutBusinessLicenseNumberCreateShopMall)
        )
        // Bundle.getInt gives 0 when the extras exist but lack "STORE_ID_KEY", while missing
        // extras give null, so the presenter can receive 0 or null as well as a real id.
        val keyStoreId = intent.extras?.getInt("STORE_ID_KEY")
        // The store id is set before getFormRegister so the form request can use it.
        getCreateShopPresenter()?.setStoreId(keyStoreId)
        getCreateShopPresenter()?.getFormRegister()
        initActionClickListener()
    }

    /**
     * Each named case looks up the target layout id and shows the message only when it is
     * non-empty. The flag passed is !isSuccess, so a successful validation clears the error state.
     * The named cases skip the 0 check because queryInputLayoutError always maps these names to a
     * real id.
     */
    override fun onValidateInputResponse(
        input: String,
        error: String?,
        requestCode: Int,
        isSuccess: Boolean
    ) {
        when (input) {
            "email" -> {
                queryInputLayoutError(input, requestCode).let {
                    if (error != null && error.isNotEmpty()) {
                        SDSManager.makeInputLayoutError(this, !isSuccess, error, this, it)
                    }
                }
            }
            "code" -> {
                queryInputLayoutError(input, requestCode).let {
                    if (error != null && error.isNotEmpty()) {
                        SDSManager.makeInputLayoutError(this, !isSuccess, error, this, it)
                    }
                }
            }
            "storeName" -> {
                queryInputLayoutError(input, requestCode).let {
                    if (error != null && error.isNotEmpty()) {
                        SDSManager.makeInputLayoutError(this, !isSuccess, error, this, it)
                    }
                }
            }
            "brandShopType" -> {
                queryInputLayoutError(input, requestCode).let {
                    if (error != null && error.isNotEmpty()) {
                        SDSManager.makeInputLayoutError(this, !isSuccess, error, this, it)
                    }
                }
            }
            "businessLicenseNumber" -> {
                queryInputLayoutError(input, requestCode).let {
                    if (error != null && error.isNotEmpty()) {
                        SDSManager.makeInputLayoutError(this, !isSuccess, error, this, it)
                    }
                }
            }
            "taxNumber" -> {
                queryInputLayoutError(input, requestCode).let {
                    if (error != null && error.isNotEmpty()) {
                        SDSManager.makeInputLayoutError(this, !isSuccess, error, this, it)
                    }
                }
            }
            "companyName" -> {
                queryInputLayoutError(input, requestCode).let {
                    if (error != null && error.isNotEmpty()) {
                        SDSManager.makeInputLayoutError(this, !isSuccess, error, this, it)
                    }
                }
            }
            "businessType" -> {
                // For "businessType" the lookup also makes the spinner's error text visible, even
                // when the message turns out empty and nothing else changes.
                queryInputLayoutError(input, requestCode).let {
                    if (error != null && error.isNotEmpty()) {
                        SDSManager.makeInputLayoutError(this, !isSuccess, error, this, it)
                    }
                }
            }
            "shopRepresentative" -> {
                queryInputLayoutError(input, requestCode).let {
                    if (error != null && error.isNotEmpty()) {
                        SDSManager.makeInputLayoutError(this, !isSuccess, error, this, it)
                    }
                }
            }
            else -> {
                // other inputs are resolved by request code; 0 means no matching layout
                queryInputLayoutError(input, requestCode).let {
                    // Unknown names fall back to request-code mapping, which may return 0. For
                    // example, input "phone" with an unmatched request code gives 0, and no error
                    // is drawn.
                    if (it != 0 && error != null && error.isNotEmpty()) {
                        SDSManager.makeInputLayoutError(this, !isSuccess, error, this, it)
                    }
                }
            }
        }
    }

    /**
     * The two indices are positions in the presenter's value lists, not spinner rows.
     * shopInfoResponse is null when there is no saved shop, and then each text field is passed
     * null.
     */
    override fun onFormRegisterResponse(
        formShopResponse: FormShopResponse,
        shopInfoResponse: ShopInfoResponse?,
        brandShopTypeIndex: Int?,
        businessTypeIndex: Int?
    ) {
        // toMutableList builds a new list, so the hint that updateViewSpinnerData inserts never
        // reaches the presenter's own list.
        updateViewSpinnerData(
            data = getCreateShopPresenter()?.getBusinessTypeValueList()?.toMutableList(),
            hint = getString(R.string.hint_business_type),
            targetId = R.id.layoutBusinessTypeCreateShopMall,
            position = businessTypeIndex,
            targetView = findViewById(R.id.layoutBusinessTypeCreateShopMall)
        )
        updateViewSpinnerData(
            data = getCreateShopPresenter()?.getBrandShopTypeValueList()?.toMutableList(),
            hint = getString(R.string.hint_kind_of_brand),
            targetId = R.id.layoutKindOfBrandCreateShopMall,
            position = brandShopTypeIndex,
            targetView = findViewById(R.id.layoutKindOfBrandCreateShopMall)
        )
        SDSManager.makeInputLayoutAddText(
            findViewById(R.id.layoutShopOwnerNameCreateShopMall),
            shopInfoResponse?.shopRepresentative
        )
        SDSManager.makeInputLayoutAddText(
            findViewById(R.id.layoutTaxCodeCreateShopMall),
            shopInfoResponse?.taxNumber
        )
        SDSManager.makeInputLayoutAddText(
            findViewById(R.id.layoutCompanyNameCreateShopMall),
            shopInfoResponse?.companyName
        )
        SDSManager.makeInputLayoutAddText(
            findViewById(R.id.layoutBusinessLicenseNumberCreateShopMall),
            shopInfoResponse?.businessLicenseNumber
        )
    }

    /**
     * Fills one spinner and keeps its edit text in step with the choice. It does nothing when data
     * is null or targetId is not positive, and it also does nothing when no spinner is found for
     * targetId.
     */
    private fun updateViewSpinnerData(
        data: MutableList<String>?,
        hint: String,
        @IdRes targetId: Int,
        position: Int?,
        targetView: View
    ) {
        if (data != null && targetId > 0) {
            SDSManager.querySpinnerInputLayout(this, targetId)?.let {
                // The hint is inserted at row 0 before the adapter is built, so every value
                // shifts down by one.
                data.add(0, hint)
                // The adapter wraps the same list that now holds the hint, which is why
                // data[position] in the listener below lines up with spinner rows.
                it.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, data)
                // A null or -1 index leaves the spinner on row 0, the hint. Otherwise the index is
                // shifted by one: businessTypeIndex 2 selects row 3, which holds the original
                // value at index 2.
                if (position != null && position != -1) {
                    it.setSelection(position.plus(1))
                }
                // The listener is set after setSelection. Spinner delivers selection callbacks
                // asynchronously, so the preselected row usually still reaches onItemSelected and
                // copies its value into the edit text.
                it.onItemSelectedListener =
                    object : AdapterView.OnItemSelectedListener {
                        override fun onItemSelected(
                            parent: AdapterView<*>?,
                            view: View?,
                            position: Int,
                            id: Long
                        ) {
                            val edittext =
                                SDSManager.queryEditTextInputLayout(this@MallInformationActivity, targetId)
                            val eventLayout =
                                targetView.findViewById<LinearLayout>(R.id.llOutlinedBoxInputLayout)
                            val error =
                                targetView.findViewById<AppCompatTextView>(R.id.tvErrorInputLayout)
                            // Without the backing edit text, neither branch runs and a selection
                            // changes nothing on screen.
                            if (edittext != null) {
                                // The match is on text, so any row whose label equals the hint is
                                // treated as no choice: the box turns back to the empty style and
                                // the edit text is cleared.
                                if (data[position].equals(hint)) {
                                    eventLayout.background =
                                        ContextCompat.getDrawable(
                                            this@MallInformationActivity,
                                            R.drawable.bg_sds_input_text_layout_gray_box
                                        )
                                    SDEditTextHelper.clear(edittext)
                                } else {
                                    // Clears the error state with an empty message before the
                                    // filled style is applied, so an earlier validation error does
                                    // not stay on a valid choice.
                                    SDSManager.makeInputLayoutError(
                                        context = this@MallInformationActivity,
                                        itemView = targetView,
                                        error = false,
                                        message = "",
                                        isRedColorError = false
                                    )
                                    eventLayout.background =
                                        ContextCompat.getDrawable(
                                            this@MallInformationActivity,
                                            R.drawable.bg_sds_input_have_text_layout_gray_box
                                        )
                                    // The chosen label, not a key, goes into the edit text; the
                                    // submit handler later turns it back into a key through the
                                    // presenter.
                                    SDEditTextHelper.addText(edittext, data[position])
                                    error.visibility = View.GONE
                                }
                            }
                        }

                        override fun onNothingSelected(parent: AdapterView<*>?) {
                            // ignored
                        }
                    }
            }
        }
    }

    /**
     * The two checks cover three outcomes. SENMALL with any step other than "CREATE_SHOP" closes
     * the screen with RESULT_OK. A "CREATE_SHOP" step shows an error toast and keeps the form
     * open. Any other shop type with another step does nothing.
     */
    override fun onCreateShopResponse(shopType: String, nextStep: String) {
        if (shopType == ICreateShop.ShopType.SENMALL && nextStep != "CREATE_SHOP") {
            finishWithResult(Activity.RESULT_OK)
        }
        if (nextStep == "CREATE_SHOP") {
            val error = getString(R.string.message_error_create_shop)
            Toast.makeText(this, error, Toast.LENGTH_LONG).show()
        }
    }

    override fun onGenerateShopCodeResponse(shopCode: String) {
        // ignored
    }

    override fun onGoToInputSenMallInfo() {
        // ignored
    }

    /**
     * Always returns false for every dialog, message and status.
     */
    override fun onProcessChanged(
        dialog: Dialog,
        message: String?,
        loading: Boolean,
        status: Int
    ): Boolean {
        return false
    }

    /**
     * Name mapping comes first and request codes second. "businessType" and "brandShopType"
     * recurse with an empty name, so they reach the request-code checks, which also make that
     * spinner's error text visible. For example, "brandShopType" leads to input "" with
     * VALIDATE_BRAND_SHOP_TYPE, which shows the error text and returns the kind-of-brand layout
     * id.
     */
    private fun queryInputLayoutError(input: String, requestCode: Int): Int {
        when (input) {
            "shopRepresentative" -> return R.id.layoutShopOwnerNameCreateShopMall
            "businessType" -> return queryInputLayoutError("", RequestCodeConstant.VALIDATE_BUSINESS_TYPE)
            "companyName" -> return R.id.layoutCompanyNameCreateShopMall
            "taxNumber" -> return R.id.layoutTaxCodeCreateShopMall
            "businessLicenseNumber" -> return R.id.layoutBusinessLicenseNumberCreateShopMall
            "brandShopType" -> return queryInputLayoutError("", RequestCodeConstant.VALIDATE_BRAND_SHOP_TYPE)
            "code" -> return R.id.layoutLinkCreateShopMall
            "email" -> return R.id.layoutEmailCreateShopMall
            "storeName" -> return R.id.layoutNameCreateShopMall
        }
        // Only the two spinner codes change visibility; the text-field codes just return an id.
        if (requestCode == RequestCodeConstant.VALIDATE_BRAND_SHOP_TYPE) {
            findViewById<View>(R.id.layoutKindOfBrandCreateShopMall)
                .findViewById<AppCompatTextView>(R.id.tvErrorInputLayout).visibility = View.VISIBLE
            return R.id.layoutKindOfBrandCreateShopMall
        }

        if (requestCode == RequestCodeConstant.VALIDATE_BUSINESS_TYPE) {
            findViewById<View>(R.id.layoutBusinessTypeCreateShopMall)
                .findViewById<AppCompatTextView>(R.id.tvErrorInputLayout).visibility = View.VISIBLE
            return R.id.layoutBusinessTypeCreateShopMall
        }
        if (requestCode == RequestCodeConstant.VALIDATE_BUSINESS_LICENSE_NUMBER) {
            return R.id.layoutBusinessLicenseNumberCreateShopMall
        }
        if (requestCode == RequestCodeConstant.VALIDATE_CODE) {
            return R.id.layoutLinkCreateShopMall
        }
        if (requestCode == RequestCodeConstant.VALIDATE_COMPANY_NAME) {
            return R.id.layoutCompanyNameCreateShopMall
        }
        if (requestCode == RequestCodeConstant.VALIDATE_EMAIL) {
            return R.id.layoutEmailCreateShopMall
        }
        if (requestCode == RequestCodeConstant.VALIDATE_NAME) {
            return R.id.layoutNameCreateShopMall
        }
        if (requestCode == RequestCodeConstant.VALIDATE_SHOP_REPRESENTATIVE) {
            return R.id.layoutShopOwnerNameCreateShopMall
        }
        if (requestCode == RequestCodeConstant.VALIDATE_TAX_NUMBER) {
            return R.id.layoutTaxCodeCreateShopMall
        }
        // 0 is the no-match result, and only the else branch of onValidateInputResponse checks for
        // it.
        return 0
    }

    private fun initActionClickListener() {
        // Reads every field at tap time, so it sends whatever is on screen, including text the
        // prefill or spinner listener wrote.
        findViewById<AppCompatButton>(R.id.btnCreateShopSenMall).setOnClickListener {
            val businessLicenseNumber =
                SDSManager.queryContentInputLayout(findViewById<View>(R.id.layoutBusinessLicenseNumberCreateShopMall))
            val brandShopTypeValue =
                SDSManager.queryContentInputLayout(findViewById<View>(R.id.layoutKindOfBrandCreateShopMall))
            // Spinner labels are converted to keys through the presenter. A label with no key
            // gives null here, which is sent as "".
            val brandShopTypeKey = getCreateShopPresenter()?.getBrandShopTypeKeyFromValue(brandShopTypeValue)
            val businessType =
                SDSManager.queryContentInputLayout(findViewById<View>(R.id.layoutBusinessTypeCreateShopMall))
            val businessTypeKey = getCreateShopPresenter()?.getBusinessTypeKeyFromValue(businessType)
            val companyName =
                SDSManager.queryContentInputLayout(findViewById<View>(R.id.layoutCompanyNameCreateShopMall))
            val shopRepresentative =
                SDSManager.queryContentInputLayout(findViewById<View>(R.id.layoutShopOwnerNameCreateShopMall))
            val taxCode =
                SDSManager.queryContentInputLayout(findViewById<View>(R.id.layoutTaxCodeCreateShopMall))
            // Arguments are positional, so this order must match createShopMall's parameter order.
            // Missing intent extras give "" for email, path and shop name.
            getCreateShopPresenter()?.createShopMall(
                brandShopTypeKey ?: "",
                businessLicenseNumber,
                businessTypeKey ?: "",
                companyName,
                intent.extras?.getString("SEN_MALL_EMAIL", "") ?: "",
                intent.extras?.getString("SEN_MALL_PATH_SHOP", "") ?: "",
                intent.extras?.getString("SEN_MALL_SHOP_NAME", "") ?: "",
                shopRepresentative,
                taxCode
            )
        }
        // The back icon uses the same path as the system back button.
        findViewById<AppCompatImageView>(R.id.ivBackMallInfo).setOnClickListener { onBackPressed() }
    }

    /**
     * The instance is created once on first call and reused. Because it builds on demand, it also
     * works when reached before setup ends.
     */
    private fun getCreateShopPresenter(): CreateShopPresenter<MallInformationActivity>? {
        if (mCreateShopPresenter == null) mCreateShopPresenter = CreateShopPresenter(this, this)
        return mCreateShopPresenter
    }

    /**
     * Only a RESULT_OK result for RequestCodeConstant.CREATE_SHOP is handled; this screen then
     * closes with RESULT_OK too, and true tells the caller to stop.
     */
    private fun handleOnActivityResultFromCreateShop(
        data: Intent?,
        requestCode: Int,
        resultCode: Int
    ): Boolean {
        if (requestCode == RequestCodeConstant.CREATE_SHOP
            && resultCode == Activity.RESULT_OK
        ) {
            finishWithResult(Activity.RESULT_OK)
            return true
        }
        return false
    }

    /**
     * Other results go to the superclass, so request codes from other screens are still handled
     * there.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (!handleOnActivityResultFromCreateShop(data, requestCode, resultCode)) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
