/*
 * Drives a sign-in form for an existing buyer account, which can switch into a phone-number and
 * OTP verification mode. Form input goes to a lazily created SignInPresenter through signIn,
 * sendOTP, checkOTPCode and updatePhone. The presenter answers through the ISignIn.View callbacks
 * here, which show errors, toggle the verify button or route on the reported next step.
 * onActivityCreated wires the click handlers and the agreement text, and onViewInitializated
 * configures the input layouts. The host listener is attached only through open; without it every
 * host callback is silently skipped.
 */
package com.garlano.module.features.account.signup

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.garlano.module.R
import com.garlano.module.features.account.AccountPagerFragment
import com.garlano.module.features.account.OnCallBackListener
import com.garlano.module.features.account.presenter.AccountPresenter
import com.garlano.module.features.account.signin.presenter.ISignIn
import com.garlano.module.features.account.signin.presenter.SignInPresenter
import com.garlano.module.features.common.RequestCodeConstant
import com.garlano.module.features.sds.SDSManager
import com.garlano.module.features.user.manager.SDUserManager
import com.garlano.module.features.utilities.helper.SDSpannableHelper
import com.garlano.module.features.web.WebActivity

/**
 * Implements ISignIn.View so the presenter it creates can call back into this fragment; the layout
 * ids below tie each callback to one input area.
 */
class SignUpByBuyerAccountFragment : AccountPagerFragment(), ISignIn.View {

    /**
     * Cached after first creation; stays null while the fragment has no activity.
     */
    private var mSignInPresenter: SignInPresenter<SignUpByBuyerAccountFragment>? = null
    /**
     * Assigned only in open; every use goes through ?. so a missing listener turns host
     * notifications into no-ops.
     */
    private var mOnCallBackListener: OnCallBackListener? = null

    ///////////////////////// QUERY /////////////////////////////////

    private fun getSignInPresenter(): SignInPresenter<SignUpByBuyerAccountFragment>? {
        // Creation waits for an attached activity, because the presenter is built from it; before
        // attachment this returns null and later calls retry.
        if (mSignInPresenter == null) {

            activity?.let { activity: FragmentActivity ->
                mSignInPresenter = SignInPresenter(activity, this)
            }
        }
        return mSignInPresenter
    }

    override fun queryAccountPresenter(): AccountPresenter<*> {
        // Requires the fragment to be attached: a null presenter cannot pass the cast to the
        // non-null AccountPresenter type.
        return getSignInPresenter() as AccountPresenter<*>
    }

    /**
     * Id of the phone-number input layout, returned to the base class through this override.
     */
    override fun queryNumberPhoneLayoutId(): Int = R.id.layoutNumberPhoneSignInByBuyerAccount


    /**
     * Maps a validation request code to the layout that shows its error; for example
     * VALIDATE_PASSWORD resolves to the password layout, and unknown codes fall back to the
     * parent. extraCode is only passed on to the parent.
     */
    override fun queryInputLayoutError(extraCode: String, requestCode: Int): Int {
        return when (requestCode) {
            RequestCodeConstant.VALIDATE_EMAIL_OR_NUMBER_PHONE -> R.id.layoutEmailOrNumberPhoneBuyerAccountSignIn
            RequestCodeConstant.VALIDATE_PASSWORD -> R.id.layoutPasswordBuyerAccountSignIn
            RequestCodeConstant.VALIDATE_NUMBER_PHONE -> R.id.layoutNumberPhoneSignInByBuyerAccount
            RequestCodeConstant.VALIDATE_VERIFY_CODE -> R.id.layoutVerifyCodeSignInByBuyerAccount
            else -> super.queryInputLayoutError(extraCode, requestCode)
        }
    }

    //////////////////// RESPONSE /////////////////////////////
    override  fun onNextStepResponse(model: ISignIn.Model, nativeClass: Class<*>?, nextStep: String) {
        // The base handling runs first, then this fragment routes on the result.
        super.onNextStepResponse(model, nativeClass, nextStep)
        // A non-null nativeClass wins: the nextStep string is not looked at in that case.
        when (nativeClass) {
            // DASHBOARD finishes with a result, VERFIY_PHONE switches to phone verification and
            // CREATE_SHOP opens shop creation; any other value does nothing.
            null -> when (nextStep) {
                "DASHBOARD" -> handleFinish(model)
                "VERFIY_PHONE" -> handleRequestUpdatePhoneByBuyerAccount(model)
                "CREATE_SHOP" -> goToCreateShop(model)
                else -> {

                }
            }
            else -> {
                val intent = Intent(activity, nativeClass)
                // CLEAR_TASK together with NEW_TASK replaces the whole task, so Back cannot return
                // to this sign-in screen.
                intent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TASK
                        or Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }
        }
    }

    override fun onShowToastMsgError(msgError: String) {
        // Used for errors that belong to no single field.
        Toast.makeText(activity, msgError, Toast.LENGTH_LONG).show()
    }

    override fun onShowMsgError(msgError: String) {

        // General sign-in errors are attached to the email-or-phone field.
        SDSManager.makeInputLayoutError(context, true, true, msgError,
                view?.findViewById(R.id.layoutEmailOrNumberPhoneBuyerAccountSignIn))
    }

    override fun onMsgErrorValidOTP(msgError: String) {
        // OTP validation errors are attached to the verify-code field.
        SDSManager.makeInputLayoutError(context, true, true, msgError,
                view?.findViewById(R.id.layoutVerifyCodeSignInByBuyerAccount))
    }

    override fun onEnableVerifyOTP(isEnable: Boolean) {
        // Enabled state and text color change together: white when enabled, gray200 when disabled.
        // The color step needs a context and is skipped when the fragment is detached.
        view?.findViewById<AppCompatButton>(R.id.btnVerifyByBuyerAccount)?.isEnabled = isEnable

        when {
            isEnable -> {
                context?.let { context: Context ->
                    view?.findViewById<AppCompatButton>(R.id.btnVerifyByBuyerAccount)?.setTextColor(ContextCompat.getColor(context, R.color.white))
                }
            }
            else -> {
                context?.let { context: Context ->
                    view?.findViewById<AppCompatButton>(R.id.btnVerifyByBuyerAccount)?.setTextColor(ContextCompat.getColor(context, R.color.gray200))
                }
            }
        }
    }

    /**
     * Errors from sending the OTP appear under the phone-number field, next to its send button.
     */
    override fun onShowMsgErrorSendOTP(msgErrorOTP: String) {
        SDSManager.makeInputLayoutError(context, true, true, msgErrorOTP,
                view?.findViewById(R.id.layoutNumberPhoneSignInByBuyerAccount))
    }

    /**
     * Empty body, so saved credentials are not written back into this form.
     */
    override fun onLoadDataSavedResponse(password: String, username: String, view: View) {
    }
    //////////////// HANDLE ////////////////////////////////////


    private fun handleRequestUpdatePhoneByBuyerAccount(model: ISignIn.Model) {
        /**
         * Clear password saved
         */
        SDUserManager.clearPasswordSaved()

        // The host is told to change the title and go back before the views are reconfigured.
        mOnCallBackListener?.onChangeTitle()

        mOnCallBackListener?.goBackSignUpByBuyerAccount()
        // view!! throws if the view is already destroyed, so this handler needs a live view. The
        // verify button replaces the sign-up button.
        view!!.findViewById<AppCompatButton>(R.id.btnVerifyByBuyerAccount).visibility = View.VISIBLE
        view!!.findViewById<AppCompatButton>(R.id.btnSignUpByBuyerAccount).visibility = View.GONE

        // Shows the phone and code fields and hides the credential fields, the sign-up link and
        // the agreement text; the problem link becomes visible.
        view!!.findViewById<View>(R.id.layoutNumberPhoneSignInByBuyerAccount).visibility = View.VISIBLE
        view!!.findViewById<View>(R.id.layoutEmailOrNumberPhoneBuyerAccountSignIn).visibility = View.GONE
        view!!.findViewById<View>(R.id.layoutVerifyCodeSignInByBuyerAccount).visibility = View.VISIBLE
        view!!.findViewById<View>(R.id.layoutPasswordBuyerAccountSignIn).visibility = View.GONE
        view!!.findViewById<AppCompatTextView>(R.id.tvSignUpByBuyerAccount).visibility = View.GONE
        view!!.findViewById<AppCompatTextView>(R.id.tvProblemSignInByBuyerAccount).visibility = View.VISIBLE
        view!!.findViewById<AppCompatTextView>(R.id.tvAgreeSignUp).visibility = View.GONE

        // Each field gets an error setup and a text watcher that use the same message.
        SDSManager.makeInputLayoutError(context, true, false, getString(R.string.enter_number_phone),
                view?.findViewById(R.id.layoutNumberPhoneSignInByBuyerAccount))

        SDSManager.makeInputLayOutTextWatcher(context, false, false,
                getString(R.string.enter_number_phone),
                view?.findViewById(R.id.layoutNumberPhoneSignInByBuyerAccount))

        SDSManager.makeInputLayoutError(context, true, false,
                getString(R.string.fragment_sign_up_input_code_otp_from_phone_number),
                view?.findViewById(R.id.layoutVerifyCodeSignInByBuyerAccount))

        SDSManager.makeInputLayOutTextWatcher(context, false, false,
                getString(R.string.fragment_sign_up_input_code_otp_from_phone_number),
                view?.findViewById(R.id.layoutVerifyCodeSignInByBuyerAccount))

        // Turns the verify-code field into numeric input.
        SDSManager.makeInputLayoutTypeNumber("", view?.findViewById(R.id.layoutVerifyCodeSignInByBuyerAccount),
                getString(R.string.verify_code))

        // The verify button starts gray until onEnableVerifyOTP changes it.
        context?.let { context: Context ->
            view?.findViewById<AppCompatButton>(R.id.btnVerifyByBuyerAccount)?.setTextColor(ContextCompat.getColor(context, R.color.gray200))
        }

        getSignInPresenter()?.onCountDownResendVerifyCode(false)

        // Prefills the phone from the model; with no number the field stays editable.
        updateViewNumberPhone(model.numberPhone())
    }

    private fun setUpAgreeSignUp() {
        // Fills two views: the agreement text gets clickable policy links, and the sign-up link
        // gets a colored phrase without a click span.
        val tvSignUp = view?.findViewById<AppCompatTextView>(R.id.tvAgreeSignUp)

        val tvSignUpNewAccount = view?.findViewById<AppCompatTextView>(R.id.tvSignUpByBuyerAccount)

        // Nothing is set when the agreement view is missing or the fragment has no context.
        if (tvSignUp != null) {
            context?.let { context: Context ->
                val lbSalesPolicy = getString(R.string.sales_policy)
                val lbTermsOfService = getString(R.string.terms_of_service)
                val lbNewAccount = getString(R.string.message_sign_up_new_account)
                // Both labels are format arguments of the agreement string, so the helpers can
                // locate each label inside the full text to place its span.
                val lbAgree = getString(R.string.message_agree_sign_up, lbTermsOfService, lbSalesPolicy)
                val lbAgreesignUpNewAccount = getString(R.string.message_agree_sign_up_by_buyer_account, lbNewAccount)
                val spannableStringNewAccount = SpannableStringBuilder(lbAgreesignUpNewAccount)

                ContextCompat.getColor(context, R.color.blue700).let { color: Int ->
                    val lbSignUpNewAccount = getString(R.string.message_sign_up_new_account)
                    // Color only, no bold and no link; taps on this view are handled by onClick
                    // instead.
                    SDSpannableHelper.addColorNoBold(spannableStringNewAccount, color, lbAgreesignUpNewAccount, lbSignUpNewAccount).let { spannableString2: SpannableStringBuilder ->
                        tvSignUpNewAccount?.text = spannableString2
                    }
                }


                val spannableString = SpannableStringBuilder(lbAgree)

                // The calls are chained, each taking the previous builder, so both click spans end
                // up on one text.
                val spannableSalesPolicy = SDSpannableHelper.addClickListener(spannableString, { handleClickSalesPolicy() }, lbAgree, lbSalesPolicy)
                val spannableTermsOfService = SDSpannableHelper.addClickListener(spannableSalesPolicy, { handleClickTermsOfService() }, lbAgree, lbTermsOfService)

                // Color is applied after the click spans, so both link labels render in blue700.
                ContextCompat.getColor(context, R.color.blue700).let { color: Int ->
                    val spannableColored = SDSpannableHelper.addColor(spannableTermsOfService, color, lbAgree, lbSalesPolicy)
                    tvSignUp.text = SDSpannableHelper.addColor(spannableColored, color, lbAgree, lbTermsOfService)
                }

                tvSignUp.isClickable = true
                // LinkMovementMethod is what lets ClickableSpans in the text receive taps.
                tvSignUp.movementMethod = LinkMovementMethod.getInstance()
            }
        }

    }

    override fun onLayoutId() = R.layout.fragment_sign_up_by_buyer_account


    override  fun onViewInitializated(view: View) {
        // Base initialization runs before this fragment configures its own fields.
        super.onViewInitializated(view)
        // Asks the host to show its back control for this page.
        mOnCallBackListener?.onShowBackAccountActivity()

        val layoutNumberPhone = view.findViewById<View>(R.id.layoutNumberPhoneSignInByBuyerAccount)

        // Sets up the send-code button on the phone layout: a tap sends an OTP for the entered
        // number with the purpose "phone-change". onPrepareComponent returns the button unchanged.
        makeInputLayoutSendVerifyCode(object : SDSManager.OnInputComponentListener<AppCompatButton> {
            override fun onPrepareComponent(target: AppCompatButton): AppCompatButton {
                return target
            }

            override fun onClickComponent(text: AppCompatEditText?, sender: AppCompatButton) {
                getSignInPresenter()?.sendOTP(queryNumberPhone(), "phone-change")
            }
        }, layoutNumberPhone)

        // Email-or-phone and password fields each get an input type, an error message and a
        // watcher that uses the same message.
        SDSManager.makeInputLayoutError(context, true, false,
                getString(R.string.fragment_sign_in_input_email_phone_number_warning),
                view.findViewById(R.id.layoutEmailOrNumberPhoneBuyerAccountSignIn))

        SDSManager.makeInputLayoutTypeEmail("", view.findViewById(R.id.layoutEmailOrNumberPhoneBuyerAccountSignIn),
                getString(R.string.email_or_number_phone_buyer_account))

        SDSManager.makeInputLayoutTypePassword(context, "",
                view.findViewById(R.id.layoutPasswordBuyerAccountSignIn),
                getString(R.string.password_buyer_account))

        SDSManager.makeInputLayoutError(context, true, false,
                getString(R.string.fragment_sign_in_input_from_6_character_warning),
                view.findViewById(R.id.layoutPasswordBuyerAccountSignIn))

        SDSManager.makeInputLayOutTextWatcher(context, false, false,
                getString(R.string.fragment_sign_in_input_email_phone_number_warning),
                view.findViewById(R.id.layoutEmailOrNumberPhoneBuyerAccountSignIn))

        SDSManager.makeInputLayOutTextWatcher(context, false, false,
                getString(R.string.fragment_sign_in_input_from_6_character_warning),
                view.findViewById(R.id.layoutPasswordBuyerAccountSignIn))

        // On every change the whole current code, not just the edit, is passed to the presenter's
        // checkOTPCode.
        view.findViewById<View>(R.id.layoutVerifyCodeSignInByBuyerAccount).findViewById<AppCompatEditText>(R.id.etInputLayout)?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.let { s: CharSequence ->
                    getSignInPresenter()?.checkOTPCode(s.toString())
                }
            }

        })
    }

    override fun onClick(view: View?) {
        // A null view or an unlisted id falls through and nothing happens.
        when (view?.id) {
            R.id.tvSignUpByBuyerAccount -> {
                mOnCallBackListener?.goBackSignUpPagerFragment()
            }
            R.id.btnSignUpByBuyerAccount -> {
                requestSignIn()
            }
            R.id.btnVerifyByBuyerAccount -> {
                requestUpdatePhone()
            }

            R.id.tvProblemSignInByBuyerAccount -> {
                handleClickOtherLoginIssues()
            }
        }
    }

    /**
     * Runs after the view exists, so the listeners and setUpAgreeSignUp can find their views.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        addClickListener(this, R.id.tvSignUpByBuyerAccount)
        addClickListener(this, R.id.btnSignUpByBuyerAccount)
        addClickListener(this, R.id.btnVerifyByBuyerAccount)
        addClickListener(this, R.id.tvProblemSignInByBuyerAccount)
        setUpAgreeSignUp()
    }

    private fun handleClickSalesPolicy() {
        WebActivity.open(activity, getString(R.string.sales_policy), "https://seller.example/chinh-sach-nguoi-ban")
    }

    private fun handleClickTermsOfService() {
        WebActivity.open(activity, getString(R.string.terms_of_service), "https://seller.example/chinh-sach-nguoi-ban/35-4-quy-dinh-mo-shop/92-quy-dinh-mo-shop")
    }

    private fun handleClickOtherLoginIssues() {
        WebActivity.open(activity, getString(R.string.other_login_issues), "https://seller.example/FAQ/_FormSendCustomerCase?CaseSubmitSupportedId=27")
    }


    ///////////////////////// REQUEST //////////////////////
    private fun requestSignIn() {
        // Both values are read from the fields at click time and handed to the presenter unchecked
        // here.
        val emailOrNumberPhone = SDSManager.queryContentInputLayout(view?.findViewById(R.id.layoutEmailOrNumberPhoneBuyerAccountSignIn))
        val password = SDSManager.queryContentInputLayout(view?.findViewById(R.id.layoutPasswordBuyerAccountSignIn))
        getSignInPresenter()?.signIn(emailOrNumberPhone, password)
    }

    private fun requestUpdatePhone() {
        // Phone and code are read at click time and sent together as one update request.
        val phoneNumber = SDSManager.queryContentInputLayout(view?.findViewById(R.id.layoutNumberPhoneSignInByBuyerAccount))
        val verifyCode = SDSManager.queryContentInputLayout(view?.findViewById(R.id.layoutVerifyCodeSignInByBuyerAccount))
        getSignInPresenter()?.updatePhone(phoneNumber, verifyCode)
    }


    /////////////////////// HANDLE //////////////////////
    private fun handleFinish(model: ISignIn.Model) {
        // Returns RESULT_OK with the signed-in model to whoever started this flow.
        finishWithResult(makeResult(model), Activity.RESULT_OK)
    }

    /////////////////////// MAKE /////////////////////////
    private fun makeResult(model: ISignIn.Model): Intent {
        val bundle = Bundle()
        // The model's raw JSON is stored under the key "DATA", which the receiver must read.
        bundle.putString("DATA", model.rawJson())

        val intent = Intent()
        intent.putExtras(bundle)
        return intent
    }

    /////////////////////////// UPDATE /////////////////////////

    private fun updateViewNumberPhone(numberPhone: String?) {

        // When the helper finds no EditText in the layout, nothing changes.
        SDSManager.queryEditTextInputLayout(view?.findViewById(R.id.layoutNumberPhoneSignInByBuyerAccount))?.let { editText: EditText ->
            if (numberPhone.isNullOrEmpty()) {
                editText.isEnabled = true
            } else {
                // A phone number already known from the model is locked so it cannot be edited
                // before verification.
                editText.isEnabled = false

                editText.setText(numberPhone)
            }
        }

    }


    companion object {
        /**
         * Builds the fragment and attaches the host listener; this is the only place
         * mOnCallBackListener is set.
         */
        fun open(onCallBackListener: OnCallBackListener): SignUpByBuyerAccountFragment {
            val signUp = SignUpByBuyerAccountFragment()
            signUp.mOnCallBackListener = onCallBackListener
            return signUp
        }
    }
}
