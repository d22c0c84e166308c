/*
 * Runs the page for creating a mall shop. It collects an email and a shop name, shows a read-only
 * shop link built from a code the presenter generates as the name is typed, and sends the three
 * values to the presenter for validation when the create button is pressed. When the presenter
 * calls onGoToInputSenMallInfo, the stored email, name, shop code and store id go to
 * MallInformationActivity. If that screen returns RESULT_OK, this page finishes with RESULT_OK
 * too. The four m-prefixed value fields hold state between the presenter callbacks, so each read
 * sees whatever the last click, migration or code response wrote.
 */
package com.garlano.module.features.shop.create.mall

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.garlano.module.R
import com.garlano.module.features.common.RequestCodeConstant
import com.garlano.module.features.sds.SDSManager
import com.garlano.module.features.shop.create.CreateShopPagerFragment
import com.garlano.module.features.shop.create.presenter.CreateShopPresenter
import com.garlano.module.features.shop.create.presenter.ICreateShop
import com.garlano.module.features.shop.form.response.FormShopResponse
import com.garlano.module.features.shop.form.response.ShopInfoResponse
import com.garlano.module.features.utils.extension.valueOrZero

class MallCreateShopPagerFragment : CreateShopPagerFragment(), ICreateShop.View {

    companion object {
        /**
         * Arguments are set only when a bundle is given; with null the fragment has no arguments.
         */
        fun open(bundle: Bundle?): MallCreateShopPagerFragment {
            val fragment = MallCreateShopPagerFragment()
            bundle?.let { b -> fragment.arguments = b }
            return fragment
        }
    }

    /**
     * Written by requestCreateShop on each button press and read later by onGoToInputSenMallInfo,
     * so the forwarded email is the one present at the last click.
     */
    private var mSenMallEmail: String? = null

    private var mSenMallShopName: String? = null

    /**
     * Holds the last non-empty code from onGenerateShopCodeResponse and is null otherwise; it is
     * validated as the shop path and forwarded under SEN_MALL_PATH_SHOP.
     */
    private var mShopCodeKeeper: String? = null

    private var mStoreId: Int? = null

    private var mCreateShopPresenter: CreateShopPresenter<MallCreateShopPagerFragment>? = null

    /**
     * Returns true only when the CREATE_SHOP request came back with RESULT_OK, so that
     * onActivityResult can skip the superclass for that one case.
     */
    private fun handleOnActivityResultFromCreateShop(intent: Intent?, requestCode: Int, resultCode: Int): Boolean {
        if (requestCode == RequestCodeConstant.CREATE_SHOP && resultCode == Activity.RESULT_OK) {
            finishWithResult(Activity.RESULT_OK)
            return true
        }
        return false
    }

    private fun requestCreateShop() {
        // Both fields are read at click time and kept, so the activity opened afterwards receives
        // the same values that were validated.
        mSenMallEmail = SDSManager.queryContentInputLayout(view?.findViewById<View>(R.id.layoutEmailCreateShopMall))

        mSenMallShopName = SDSManager.queryContentInputLayout(view?.findViewById<View>(R.id.layoutNameCreateShopMall))

        // Null values are sent as empty strings. If no code has been generated yet, for example,
        // the code is checked as "".
        getCreateShopPresenter()?.checkValidateSenMallInfo(mSenMallEmail ?: "", mShopCodeKeeper ?: "", mSenMallShopName ?: "")
    }

    private fun updateViewShopLink(shopCode: String) {
        // The edit text can be null when the fragment has no view, and then only mShopCodeKeeper
        // changes.
        val editText = SDSManager.queryEditTextInputLayout(view?.findViewById<View>(R.id.layoutLinkCreateShopMall))
        if (shopCode.isNotEmpty()) {
            // An empty code clears both the field and mShopCodeKeeper, the value that later
            // gets validated and forwarded.
            this.mShopCodeKeeper = shopCode
            // A code such as "abc" is shown through the shop_link_with_param format string, not as
            // the bare code.
            editText?.setText(getString(R.string.shop_link_with_param, this.mShopCodeKeeper))
        } else {
            this.mShopCodeKeeper = null
            editText?.text?.clear()
        }
    }

    /**
     * Creates the presenter lazily, on the first call that has a context. Before attachment it
     * returns null, and every caller uses ?. so those calls are skipped.
     */
    fun getCreateShopPresenter(): CreateShopPresenter<MallCreateShopPagerFragment>? {
        if (mCreateShopPresenter == null && context != null) {
            mCreateShopPresenter = CreateShopPresenter(context!!, this)
        }
        return mCreateShopPresenter
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Only this button is registered here, and onClick routes it to requestCreateShop.
        addClickListener(this, R.id.btnCreateShopSendo)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (!handleOnActivityResultFromCreateShop(data, requestCode, resultCode)) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onClick(v: View?) {
        when {
            // Clicks from any other view id fall through and do nothing.
            v?.id == R.id.btnCreateShopSendo -> requestCreateShop()
        }
    }

    override fun onCreateShopResponse(shopType: String, nextStep: String) {
    }

    override fun onFormRegisterResponse(formRegisterRes: FormShopResponse, shopInfoResponse: ShopInfoResponse?, brandShopTypeSelectedPos: Int?, businessTypeSelectedPos: Int?) {
    }

    /**
     * Each generated code replaces both the displayed link and mShopCodeKeeper.
     */
    override fun onGenerateShopCodeResponse(shopCode: String) {
        updateViewShopLink(shopCode)
    }

    override fun onGoToInputSenMallInfo() {
        // The extras carry the values captured at the last click and code response, with store id
        // 0 when no data was migrated.
        val intent = Intent(context, MallInformationActivity::class.java)
        val bundle = Bundle()
        bundle.putString("SEN_MALL_EMAIL", mSenMallEmail)
        bundle.putString("SEN_MALL_SHOP_NAME", mSenMallShopName)
        bundle.putString("SEN_MALL_PATH_SHOP", mShopCodeKeeper)
        bundle.putInt("STORE_ID_KEY", mStoreId.valueOrZero())
        intent.putExtras(bundle)
        // The result comes back through onActivityResult under CREATE_SHOP.
        startActivityForResult(intent, RequestCodeConstant.CREATE_SHOP)
    }

    override fun onLayoutId(): Int {
        return R.layout.fragment_shop_create_mall_v2
    }

    override fun onMigrateData(email: String, name: String, storeId: Int) {
        // The superclass runs first, then the email and name fields are filled. The store id is
        // kept only in mStoreId, to be forwarded later.
        super.onMigrateData(email, name, storeId)
        // Gen email
        SDSManager.makeInputLayoutAddText(view?.findViewById<View>(R.id.layoutEmailCreateShopMall), email)

        // Gen shop name
        SDSManager.makeInputLayoutAddText(view?.findViewById<View>(R.id.layoutNameCreateShopMall), name)

        mStoreId = storeId
    }

    /**
     * Returns false for every call.
     */
    override fun onProcessChanged(dialog: Dialog, message: String?, loading: Boolean, status: Int): Boolean {
        return false
    }

    override fun onViewInitializated(view: View) {
        super.onViewInitializated(view)
        // Migrated data is applied here and again in onVisibleToUser after the fields are cleared.
        handleMigrateData()

        SDSManager.makeInputLayoutTypeEmail("", view.findViewById<View>(R.id.layoutEmailCreateShopMall), getString(R.string.email))

        SDSManager.makeInputLayoutTypeText("", view.findViewById<View>(R.id.layoutNameCreateShopMall), getString(R.string.shop_name))

        SDSManager.makeInputLayoutTypeText("", view.findViewById<View>(R.id.layoutLinkCreateShopMall), getString(R.string.shop_link))

        // Sets an error message for each of the three input layouts: email, name and link.
        SDSManager.makeInputLayoutError(context, true, false, getString(R.string.fragment_sen_do_create_shop_input_email), view.findViewById<View>(R.id.layoutEmailCreateShopMall))

        SDSManager.makeInputLayoutError(context, true, false, getString(R.string.fragment_sen_do_create_shop_valid_input_shop_name), view.findViewById<View>(R.id.layoutNameCreateShopMall))

        SDSManager.makeInputLayoutError(context, true, false, getString(R.string.fragment_sen_do_create_shop_format_path_sen_do_shop), view.findViewById<View>(R.id.layoutLinkCreateShopMall))

        // Adds text watchers to the same three layouts, each with its field's message.
        SDSManager.makeInputLayOutTextWatcher(context, false, false, getString(R.string.fragment_sen_do_create_shop_input_email), view.findViewById<View>(R.id.layoutEmailCreateShopMall))

        SDSManager.makeInputLayOutTextWatcher(context, false, false, getString(R.string.fragment_sen_do_create_shop_valid_input_shop_name), view.findViewById<View>(R.id.layoutNameCreateShopMall))

        SDSManager.makeInputLayOutTextWatcher(context, false, false, getString(R.string.fragment_sen_do_create_shop_format_path_sen_do_shop), view.findViewById<View>(R.id.layoutLinkCreateShopMall))

        // The link field is disabled first, and then the name watcher is attached that drives code
        // generation into it.
        setUpViewShopLink(view)
        setUpViewShopName(view)
    }

    override fun onVisibleToUser() {
        super.onVisibleToUser()
        // The three fields are cleared before handleMigrateData runs. In the reverse order, the
        // clearing would wipe the migrated email and name.
        getCreateShopPresenter()?.getFormRegister()
        SDSManager.makeInputLayoutClear(view?.findViewById<View>(R.id.layoutEmailCreateShopMall))
        SDSManager.makeInputLayoutClear(view?.findViewById<View>(R.id.layoutNameCreateShopMall))
        SDSManager.makeInputLayoutClear(view?.findViewById<View>(R.id.layoutLinkCreateShopMall))

        handleMigrateData()
    }

    /**
     * Maps a server error to the layout that shows it. A known extraCode wins over errorKey:
     * "email" returns the email layout whatever errorKey is, while an unknown extraCode with
     * VALIDATE_CODE returns the link layout. Anything unmatched goes to the superclass.
     */
    override fun queryInputLayoutError(extraCode: String, errorKey: Int): Int {
        when {
            extraCode == "shopRepresentative" -> return R.id.layoutShopOwnerNameCreateShopMall
            extraCode == "businessType" -> return R.id.layoutBusinessTypeCreateShopMall
            extraCode == "companyName" -> return R.id.layoutCompanyNameCreateShopMall
            extraCode == "taxNumber" -> return R.id.layoutTaxCodeCreateShopMall
            extraCode == "businessLicenseNumber" -> return R.id.layoutBusinessLicenseNumberCreateShopMall
            extraCode == "brandShopType" -> return R.id.layoutKindOfBrandCreateShopMall
            extraCode == "code" -> return R.id.layoutLinkCreateShopMall
            extraCode == "email" -> return R.id.layoutEmailCreateShopMall
            extraCode == "storeName" -> return R.id.layoutNameCreateShopMall
            errorKey == RequestCodeConstant.VALIDATE_BRAND_SHOP_TYPE -> return R.id.layoutKindOfBrandCreateShopMall
            errorKey == RequestCodeConstant.VALIDATE_BUSINESS_LICENSE_NUMBER -> return R.id.layoutBusinessLicenseNumberCreateShopMall
            errorKey == RequestCodeConstant.VALIDATE_BUSINESS_TYPE -> return R.id.layoutBusinessTypeCreateShopMall
            errorKey == RequestCodeConstant.VALIDATE_CODE -> return R.id.layoutLinkCreateShopMall
            errorKey == RequestCodeConstant.VALIDATE_COMPANY_NAME -> return R.id.layoutCompanyNameCreateShopMall
            errorKey == RequestCodeConstant.VALIDATE_EMAIL -> return R.id.layoutEmailCreateShopMall
            errorKey == RequestCodeConstant.VALIDATE_NAME -> return R.id.layoutNameCreateShopMall
            errorKey == RequestCodeConstant.VALIDATE_SHOP_REPRESENTATIVE -> return R.id.layoutShopOwnerNameCreateShopMall
            errorKey == RequestCodeConstant.VALIDATE_TAX_NUMBER -> return R.id.layoutTaxCodeCreateShopMall
            else -> return super.queryInputLayoutError(extraCode, errorKey)
        }
    }

    override fun title(context: Context): String {
        return context.getString(R.string.shop_mall)
    }

    fun setUpViewShopLink(view: View) {
        val editText = SDSManager.queryEditTextInputLayout(view.findViewById<View>(R.id.layoutLinkCreateShopMall))
        // Disabled so the user cannot type a link; its text comes only from updateViewShopLink.
        editText?.run { isEnabled = false }
    }

    fun setUpViewShopName(view: View) {
        val editText = SDSManager.queryEditTextInputLayout(view.findViewById<View>(R.id.layoutNameCreateShopMall))
        editText?.run {
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Every change sends the whole current text. Typing "ab" asks for a code for
                    // "a" and then for "ab", and each response overwrites the previous link.
                    getCreateShopPresenter()?.generateShopCode(s.toString())
                }

            })
        }
    }
}
