/*
 * Runs the page where a user creates a Sendo shop from an email and a shop name. Each edit to the
 * name asks the presenter for a shop code, and the reply is kept in `shopCodeKeeper` and shown as
 * a link in a read-only field. Pressing the create button sends the email, the name and the kept
 * code to the presenter. The presenter's answer either closes the page with `RESULT_OK` or shows
 * an error toast. The presenter is built lazily on first use and only once a context exists, so
 * calls made before then do nothing.
 */
package com.garlano.module.features.shop.create.sendo

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast

import com.garlano.module.R
import com.garlano.module.features.common.RequestCodeConstant
import com.garlano.module.features.sds.SDSManager
import com.garlano.module.features.shop.create.CreateShopPagerFragment
import com.garlano.module.features.shop.create.presenter.CreateShopPresenter
import com.garlano.module.features.shop.create.presenter.ICreateShop
import com.garlano.module.features.shop.form.response.FormShopResponse
import com.garlano.module.features.shop.form.response.ShopInfoResponse
import com.garlano.module.features.utilities.KeyboardUtils

class SendoCreateShopPagerFragment : CreateShopPagerFragment(), ICreateShop.View {

    companion object {

        /**
         * The new fragment gets arguments only when a bundle is passed; with null its arguments
         * are left unset.
         */
        fun open(bundle: Bundle?): SendoCreateShopPagerFragment {
            val fragment = SendoCreateShopPagerFragment()
            bundle?.let { fragment.arguments = it }
            return fragment
        }
    }

    /**
     * Backing field for the `createShopPresenter` getter; it stays null until that getter runs
     * with a non-null context.
     */
    private var mCreateShopPresenter: CreateShopPresenter<SendoCreateShopPagerFragment>? = null

    /**
     * Holds the last non-empty code from `onGenerateShopCodeResponse`, or null after an empty one.
     */
    var shopCodeKeeper: String? = null

    /**
     * - sau khi create shop xong, back lại fragment này.
     */
    private fun handleOnActivityResultFromCreateShop(data: Intent?, requestCode: Int, resultCode: Int): Boolean {
        // Only a successful return from the `CREATE_SHOP` request is handled here, by closing this
        // page with `RESULT_OK`; any other code or result returns false so the caller passes it to
        // the base class.
        if (requestCode == RequestCodeConstant.CREATE_SHOP && resultCode == Activity.RESULT_OK) {
            finishWithResult(Activity.RESULT_OK)
            return true
        }
        return false
    }

    override fun onVisibleToUser() {
        // Runs each time the page becomes visible, so errors left by an earlier visit are cleared
        // before migrated data is shown again.
        super.onVisibleToUser()
        /** Clear error message for all input layout*/
        SDSManager.makeInputLayoutClear(view?.findViewById(R.id.layoutEmailCreateShopSendo))
        SDSManager.makeInputLayoutClear(view?.findViewById(R.id.layoutNameCreateShopSendo))
        SDSManager.makeInputLayoutClear(view?.findViewById(R.id.layoutLinkCreateShopSendo))

        /** migrate data if you want shown data*/
        handleMigrateData()
    }

    override fun onLayoutId(): Int {
        // The three input layout ids used throughout this class must exist in this layout.
        return R.layout.fragment_shop_create_sendo_v2
    }

    override fun onViewInitializated(view: View) {
        // The base setup runs first; after it, each field is given its type and hint, then its
        // error message, then a text watcher that uses the same message.
        super.onViewInitializated(view)
        // Make input layout
        SDSManager.makeInputLayoutTypeEmail("", view.findViewById(R.id.layoutEmailCreateShopSendo), getString(R.string.email))
        SDSManager.makeInputLayoutTypeText("", view.findViewById(R.id.layoutNameCreateShopSendo), getString(R.string.shop_name))
        SDSManager.makeInputLayoutTypeText("", view.findViewById(R.id.layoutLinkCreateShopSendo), getString(R.string.shop_link))

        // The link field's message describes the link format, because that field shows the
        // generated code rather than typed text.
        SDSManager.makeInputLayoutError(context, true, false, getString(R.string.fragment_sen_do_create_shop_input_email), view.findViewById(R.id.layoutEmailCreateShopSendo))
        SDSManager.makeInputLayoutError(context, true, false, getString(R.string.fragment_sen_do_create_shop_valid_input_shop_name), view.findViewById(R.id.layoutNameCreateShopSendo))
        SDSManager.makeInputLayoutError(context, true, false, getString(R.string.fragment_sen_do_create_shop_format_path_sen_do_shop), view.findViewById(R.id.layoutLinkCreateShopSendo))

        /** Add text watcher for all input layout */
        SDSManager.makeInputLayOutTextWatcher(context, false, false, getString(R.string.fragment_sen_do_create_shop_input_email), view.findViewById(R.id.layoutEmailCreateShopSendo))
        SDSManager.makeInputLayOutTextWatcher(context, false, false, getString(R.string.fragment_sen_do_create_shop_valid_input_shop_name), view.findViewById(R.id.layoutNameCreateShopSendo))
        SDSManager.makeInputLayOutTextWatcher(context, false, false, getString(R.string.fragment_sen_do_create_shop_format_path_sen_do_shop), view.findViewById(R.id.layoutLinkCreateShopSendo))

        /** shop link */
        setUpViewShopLink(view)

        /** shop name */
        setUpViewShopName(view)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Click listeners are added here rather than in view setup; both ids are handled in
        // `onClick`.
        super.onActivityCreated(savedInstanceState)
        // Get event click in this room
        addClickListener(this, R.id.btnCreateShopSendo)
        addClickListener(this, R.id.rllCreateShopSenDo)
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.btnCreateShopSendo -> requestCreateShop()
            // A tap on this id hides the soft keyboard, using the email field's edit text looked
            // up under the clicked view.
            R.id.rllCreateShopSenDo -> KeyboardUtils.hideKeyboard(context, SDSManager.queryEditTextInputLayout(v?.findViewById(R.id.layoutEmailCreateShopSendo)))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The empty branch means the result was consumed and the base class never sees it.
        if (handleOnActivityResultFromCreateShop(data, requestCode, resultCode)) {

        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun requestCreateShop() {
        val email = SDSManager.queryContentInputLayout(view?.findViewById(R.id.layoutEmailCreateShopSendo))
        val shopName = SDSManager.queryContentInputLayout(view?.findViewById(R.id.layoutNameCreateShopSendo))
        // The shop code is never read from the link field. It comes only from the last code
        // returned by `onGenerateShopCodeResponse`, and is null until one arrives or after an
        // empty one.
        val shopCode = shopCodeKeeper

        // A missing code is sent as an empty string; if the presenter cannot be built yet for lack
        // of a context, nothing is sent.
        this.createShopPresenter?.createShopSendo(
                email = email,
                code = shopCode ?: "",
                storeName = shopName
        )
    }

    override fun onMigrateData(email: String, name: String, type: Int) {
        super.onMigrateData(email, name, type)
        //Keeper data
        SDSManager.makeInputLayoutAddText(view?.findViewById(R.id.layoutEmailCreateShopSendo), email)
        SDSManager.makeInputLayoutAddText(view?.findViewById(R.id.layoutNameCreateShopSendo), name)
    }

    /**
     * Request codes are checked before `extraCode`, so `VALIDATE_EMAIL` points to the email field
     * whatever `extraCode` holds. Error keys "email", "code" and "storeName" map to the email,
     * link and name fields; anything else goes to the base class.
     */
    override fun queryInputLayoutError(extraCode: String, requestCode: Int): Int {
        return when {
            requestCode == RequestCodeConstant.VALIDATE_CODE -> R.id.layoutLinkCreateShopSendo
            requestCode == RequestCodeConstant.VALIDATE_EMAIL -> R.id.layoutEmailCreateShopSendo
            requestCode == RequestCodeConstant.VALIDATE_NAME -> R.id.layoutNameCreateShopSendo
            extraCode == "email" -> R.id.layoutEmailCreateShopSendo
            extraCode == "code" -> R.id.layoutLinkCreateShopSendo
            extraCode == "storeName" -> R.id.layoutNameCreateShopSendo
            else -> super.queryInputLayoutError(extraCode, requestCode)
        }
    }

    /** ---------------------------------------------------------------------------------------------------------------------------- */
    /** --------------------------------------------------------- public ----------------------------------------------------------- */
    /** ---------------------------------------------------------------------------------------------------------------------------- */

    override fun title(context: Context): String {
        // The page title comes from a string resource.
        return context.getString(R.string.shop_sendo)
    }

    /**
     * Trường hợp này đối với tạo shop sẽ không xử lý
     */
    override fun onFormRegisterResponse(formRegisterRes: FormShopResponse, shopInfoResponse: ShopInfoResponse?, brandShopTypeSelectedPos: Int?, businessTypeSelectedPos: Int?) { }

    /**
     * Trường hợp này đối với tạo shop sẽ không xử lý
     */
    override fun onGoToInputSenMallInfo() {

    }

    /**
     * Tạo shop sendo thành công dẫn đến `nextStep` khác `CREATE_SHOP`
     */
    override fun onCreateShopResponse(shopType: String, nextStep: String) {
        // Success needs both the Sendo shop type and a next step other than `CREATE_SHOP`; a
        // non-Sendo type with such a step does nothing.
        if (shopType == ICreateShop.ShopType.SENDO && nextStep != "CREATE_SHOP") {
            /** Đã tạo shop thành công, finish activity */
            finishWithResult(Activity.RESULT_OK)
        }

        // This check ignores the shop type, so `CREATE_SHOP` shows the toast for any type and the
        // page stays open.
        if (nextStep == "CREATE_SHOP") {
            val errorMessage = getString(R.string.message_error_create_shop)
            Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show()
        }
    }

    /** ---------------------------------------------------------------------------------------------------------------------------- */
    /** -------------------------------------------------------- private ----------------------------------------------------------- */
    /** ---------------------------------------------------------------------------------------------------------------------------- */

    private fun updateViewShopLink(shopCode: String) {
        // The link field's edit text can be null, so both branches below use safe calls.
        val shopLinkText = SDSManager.queryEditTextInputLayout(view?.findViewById(R.id.layoutLinkCreateShopSendo))
        // An empty code clears the shown link and the kept code. A non-empty code fills the link
        // text, for example "abc" formatted through `shop_link_with_param`, and is kept for
        // `requestCreateShop`.
        if (shopCode.isNotEmpty()) {
            /** - Any code not null thì update */
            shopCodeKeeper = shopCode
            shopLinkText?.setText(getString(R.string.shop_link_with_param, shopCode))
        } else {
            /** - shop code not generate to link must clear text */
            shopCodeKeeper = null
            shopLinkText?.text?.clear()
        }
    }

    /**
     * Returns false for every dialog, message and status.
     */
    override fun onProcessChanged(dialog: Dialog, message: String?, loading: Boolean, status: Int): Boolean {
        return false
    }

    private fun setUpViewShopLink(view: View) {
        // Disabling the link field keeps its text under the control of `updateViewShopLink`, so
        // the shown link always matches `shopCodeKeeper`.
        SDSManager.queryEditTextInputLayout(view.findViewById(R.id.layoutLinkCreateShopSendo))?.isEnabled = false
    }

    private fun setUpViewShopName(view: View) {
        // The watcher is added after the error watchers set up in `onViewInitializated`.
        SDSManager.queryEditTextInputLayout(view.findViewById(R.id.layoutNameCreateShopSendo))?.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) { }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Every change sends the whole current name, not only the changed part. Typing
                // "ab" makes two requests, "a" and then "ab", and whichever reply arrives last
                // sets the code.
                this@SendoCreateShopPagerFragment.createShopPresenter?.generateShopCode(s.toString())
            }
        })
    }

    override fun onGenerateShopCodeResponse(shopCode: String) {
        // The reply is the only source of `shopCodeKeeper`.
        updateViewShopLink(shopCode)
    }

    val createShopPresenter: CreateShopPresenter<SendoCreateShopPagerFragment>?
        get() {
            // The presenter is created once and then reused. Before a context exists the getter
            // returns null, and a later call tries again.
            return if (mCreateShopPresenter == null) {
                if (context != null) {
                    mCreateShopPresenter = CreateShopPresenter(context!!, this)
                }
                mCreateShopPresenter
            } else {
                mCreateShopPresenter
            }
        }
}
