/*
 * Drives a sign-in screen with two modes that swap by toggling visibility on one layout. The
 * credential mode has an email or phone field, a password field, a sign-in button and a
 * forgot-password link. The phone-verification mode has a number field, a code field, a verify
 * button and a problem link. Clicks go through onClick to private request methods, which read
 * field text and pass it to a lazily created presenter. The presenter answers through the
 * ISignIn.View callbacks, which show errors, switch modes or finish the activity.
 * enableLayoutSignIn switches back from verification mode to credential mode.
 */
package com.garlano.module.features.account.signin

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.garlano.module.R
import com.garlano.module.features.account.AccountPagerFragment
import com.garlano.module.features.account.OnCallBackListener
import com.garlano.module.features.account.presenter.AccountPresenter
import com.garlano.module.features.account.signin.presenter.ISignIn
import com.garlano.module.features.account.signin.presenter.SignInPresenter
import com.garlano.module.features.common.RequestCodeConstant
import com.garlano.module.features.sds.SDSManager
import com.garlano.module.features.user.manager.SDUserManager
import com.garlano.module.features.utilities.KeyboardUtils
import com.garlano.module.features.utilities.helper.SDEditTextHelper
import com.garlano.module.features.web.WebActivity
import com.garlano.seller.core.DefineManager

class SignInPagerFragment : AccountPagerFragment(), ISignIn.View {

    companion object {
        /**
         * The listener is stored in a plain field set inside apply, not in the fragment's
         * arguments Bundle, so it lives only on this instance.
         */
        fun open(onCallBackListener: OnCallBackListener): SignInPagerFragment {
            return SignInPagerFragment().apply {
                mOnCallBackListener = onCallBackListener
            }
        }
    }

    /**
     * Backing field for signInPresenter; it stays null until that getter first runs while an
     * activity is attached.
     */
    private var mSignInPresenter: SignInPresenter<SignInPagerFragment>? = null

    private var mOnCallBackListener: OnCallBackListener? = null

    // Created lazily once the fragment is attached to an activity
    private val signInPresenter: SignInPresenter<SignInPagerFragment>?
        get() {
            // Reading activity into a local lets the null check smart-cast it for the constructor
            // call.
            val activity = activity
            // Created at most once; every later read returns the same instance, and before
            // attachment it returns null, so each signInPresenter?. call is skipped.
            if (mSignInPresenter == null && activity != null) {
                mSignInPresenter = SignInPresenter(activity, this)
            }
            return mSignInPresenter
        }

    private fun handleClickForgotPassword() {
        // Opens WebActivity titled with the forgot_password string, at the URL supplied by
        // DefineManager.
        WebActivity.open(activity, getString(R.string.forgot_password), DefineManager.getUrlForgotPass())
    }

    private fun handleClickOtherLoginIssues() {
        // Opens WebActivity on a fixed support-form URL under the other_login_issues title.
        WebActivity.open(activity, getString(R.string.other_login_issues), "https://support.example/FAQ/_FormSendCustomerCase?CaseSubmitSupportedId=27")
    }

    private fun handleFinish(model: ISignIn.Model) {
        // Sends the model back to the caller as RESULT_OK, packed by makeResult.
        finishWithResult(makeResult(model), Activity.RESULT_OK)
    }

    /**
     * Switches to verification mode: it hides the credential fields and controls, shows the phone
     * and code fields with their text cleared, and greys the verify button's text.
     */
    private fun handleRequestUpdatePhone(model: ISignIn.Model) {
        // Hides the keyboard from the phone field's edit text before the layouts change
        // visibility.
        KeyboardUtils.hideKeyboard(context, SDSManager.queryEditTextInputLayout(view?.findViewById(R.id.layoutNumberPhoneSignIn)))
        // Lets the hosting listener change its title for the new mode.
        mOnCallBackListener?.onChangeTitle()
        view?.findViewById<View?>(R.id.layoutEmailOrNumberPhoneSignIn)?.visibility = View.GONE
        view?.findViewById<View?>(R.id.layoutPasswordSignIn)?.visibility = View.GONE
        view?.findViewById<View?>(R.id.layoutNumberPhoneSignIn)?.visibility = View.VISIBLE
        view?.findViewById<View?>(R.id.layoutNumberPhoneSignIn)?.findViewById<AppCompatEditText?>(R.id.etInputLayout)?.setText("")
        view?.findViewById<View?>(R.id.layoutVerifyCodeSignIn)?.visibility = View.VISIBLE
        view?.findViewById<View?>(R.id.layoutVerifyCodeSignIn)?.findViewById<AppCompatEditText?>(R.id.etInputLayout)?.setText("")
        view?.findViewById<AppCompatButton?>(R.id.btnSignIn)?.visibility = View.GONE
        view?.findViewById<AppCompatTextView?>(R.id.tvForgotPasswordSignIn)?.visibility = View.GONE
        view?.findViewById<AppCompatButton?>(R.id.btnVerify)?.visibility = View.VISIBLE
        view?.findViewById<AppCompatTextView?>(R.id.tvProblemSignIn)?.visibility = View.VISIBLE
        SDSManager.makeInputLayoutError(context, true, false, getString(R.string.enter_number_phone), view?.findViewById(R.id.layoutNumberPhoneSignIn))
        SDSManager.makeInputLayOutTextWatcher(context, false, false, getString(R.string.enter_number_phone), view?.findViewById(R.id.layoutNumberPhoneSignIn))
        SDSManager.makeInputLayoutError(context, true, false, getString(R.string.fragment_sign_up_input_code_otp_from_phone_number), view?.findViewById(R.id.layoutVerifyCodeSignIn))
        SDSManager.makeInputLayOutTextWatcher(context, false, false, getString(R.string.fragment_sign_up_input_code_otp_from_phone_number), view?.findViewById(R.id.layoutVerifyCodeSignIn))
        // Reapplies the code field's number input type and the email field's input type with their
        // hint strings.
        SDSManager.makeInputLayoutTypeNumber("", view?.findViewById(R.id.layoutVerifyCodeSignIn), getString(R.string.verify_code))
        SDSManager.makeInputLayoutTypeEmail("", view?.findViewById(R.id.layoutEmailOrNumberPhoneSignIn), getString(R.string.email_or_number_phone))
        // Grey is the same color onEnableVerifyOTP uses for the disabled state, so the button
        // looks disabled until the presenter enables it.
        context?.let { view?.findViewById<AppCompatButton?>(R.id.btnVerify)?.setTextColor(ContextCompat.getColor(it, R.color.gray200)) }
        // Passes false to the presenter's resend countdown, the same call enableLayoutSignIn makes
        // when switching back.
        signInPresenter?.onCountDownResendVerifyCode(false)
        // Runs last, so the setText("") calls above cannot wipe a prefilled number.
        updateViewNumberPhone(model.numberPhone())
    }

    /**
     * The caller receives the model's raw JSON as a single string extra under the key "DATA".
     */
    private fun makeResult(model: ISignIn.Model): Intent {
        val intent = Intent()
        val bundle = Bundle()
        bundle.putString("DATA", model.rawJson())
        intent.putExtras(bundle)
        return intent
    }

    /**
     * Both values go to the presenter as raw text, without checks here; the outcome comes back
     * through onShowMsgError or onNextStepResponse.
     */
    private fun requestSignIn() {
        val msg = SDSManager.queryContentInputLayout(view?.findViewById(R.id.layoutEmailOrNumberPhoneSignIn))
        val password = SDSManager.queryContentInputLayout(view?.findViewById(R.id.layoutPasswordSignIn))
        signInPresenter?.signIn(msg, password)
    }

    /**
     * Sends the phone number and the typed code to the presenter together.
     */
    private fun requestUpdatePhone() {
        val msg = SDSManager.queryContentInputLayout(view?.findViewById(R.id.layoutNumberPhoneSignIn))
        val validCode = SDSManager.queryContentInputLayout(view?.findViewById(R.id.layoutVerifyCodeSignIn))
        signInPresenter?.updatePhone(msg, validCode)
    }

    /**
     * Null or empty input leaves the number field editable for the user to type. Any other value
     * is written into the field and the field is locked, so a known number cannot be changed.
     */
    private fun updateViewNumberPhone(phone: String?) {
        val etNumberPhone = SDSManager.queryEditTextInputLayout(view?.findViewById(R.id.layoutNumberPhoneSignIn))
        etNumberPhone?.let {
            if (phone.isNullOrEmpty()) {
                etNumberPhone.isEnabled = true
            } else {
                etNumberPhone.isEnabled = false
                etNumberPhone.setText(phone)
            }
        }
    }

    /**
     * Public way back to credential mode. It reloads saved data into the username field, clears
     * the saved password, clears the password field and restores credential-mode visibility.
     */
    fun enableLayoutSignIn() {
        // loadDataSaved needs a non-null View; its result arrives through onLoadDataSavedResponse.
        view?.let { signInPresenter?.loadDataSaved(it) }
        SDUserManager.clearPasswordSaved()
        signInPresenter?.onCountDownResendVerifyCode(false)
        view?.findViewById<View?>(R.id.layoutEmailOrNumberPhoneSignIn)?.visibility = View.VISIBLE
        view?.findViewById<View?>(R.id.layoutPasswordSignIn)?.visibility = View.VISIBLE
        view?.findViewById<View?>(R.id.layoutPasswordSignIn)?.findViewById<AppCompatEditText?>(R.id.etInputLayout)?.setText("")
        view?.findViewById<View?>(R.id.layoutNumberPhoneSignIn)?.visibility = View.GONE
        view?.findViewById<View?>(R.id.layoutVerifyCodeSignIn)?.visibility = View.GONE
        view?.findViewById<AppCompatButton?>(R.id.btnSignIn)?.visibility = View.VISIBLE
        view?.findViewById<AppCompatTextView?>(R.id.tvForgotPasswordSignIn)?.visibility = View.VISIBLE
        view?.findViewById<AppCompatButton?>(R.id.btnVerify)?.visibility = View.GONE
        view?.findViewById<AppCompatTextView?>(R.id.tvProblemSignIn)?.visibility = View.GONE
    }

    /**
     * Listeners are registered once the activity exists. autoSignIn and checkEnableVerifyOTP then
     * run each time this callback fires.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        addClickListener(this, R.id.btnSignIn)
        addClickListener(this, R.id.tvForgotPasswordSignIn)
        addClickListener(this, R.id.btnVerify)
        addClickListener(this, R.id.tvProblemSignIn)
        signInPresenter?.autoSignIn()
        signInPresenter?.checkEnableVerifyOTP()
    }

    /**
     * A null view gives a null id, which matches no branch; ids not listed are ignored.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        when (id) {
            R.id.btnVerify -> requestUpdatePhone()
            R.id.btnSignIn -> requestSignIn()
            R.id.tvForgotPasswordSignIn -> handleClickForgotPassword()
            R.id.tvProblemSignIn -> handleClickOtherLoginIssues()
        }
    }

    /**
     * Enabled state and text color change together: white when enabled, gray200 when disabled.
     */
    override fun onEnableVerifyOTP(enable: Boolean) {
        view?.findViewById<AppCompatButton?>(R.id.btnVerify)?.isEnabled = enable
        if (enable) {
            context?.let {
                view?.findViewById<AppCompatButton?>(R.id.btnVerify)?.setTextColor(ContextCompat.getColor(it, R.color.white))
            }
        } else {
            context?.let {
                view?.findViewById<AppCompatButton?>(R.id.btnVerify)?.setTextColor(ContextCompat.getColor(it, R.color.gray200))
            }
        }
    }

    override fun onLayoutId(): Int {
        return R.layout.fragment_sign_in_v2
    }

    /**
     * Fills only the username field, and only when the username is non-empty; the password
     * argument is not used here.
     */
    override fun onLoadDataSavedResponse(password: String, username: String, view: View) {
        val etMsg = SDSManager.queryEditTextInputLayout(view.findViewById(R.id.layoutEmailOrNumberPhoneSignIn))
        if (etMsg != null && username.isNotEmpty()) {
            SDEditTextHelper.addText(etMsg, username)
        }
    }

    override fun onMsgErrorValidOTP(msgError: String) {
        // OTP validation errors show under the code field, with the error flag passed as
        // true/true.
        SDSManager.makeInputLayoutError(context, true, true, msgError, view?.findViewById(R.id.layoutVerifyCodeSignIn))
    }

    /**
     * A non-null class takes priority. It is started as a new task that clears the existing task,
     * so Back cannot return here. Otherwise nextStep picks one of three handlers, and any other
     * string does nothing.
     */
    override fun onNextStepResponse(model: ISignIn.Model, c: Class<*>?, nextStep: String) {
        super.onNextStepResponse(model, c, nextStep)
        if (c != null) {
            val intent = Intent(activity, c)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        } else {
            when (nextStep) {
                "DASHBOARD" -> handleFinish(model)
                "CREATE_SHOP" -> goToCreateShop(model)
                "VERFIY_PHONE" -> handleRequestUpdatePhone(model)
            }
        }
    }

    override fun onShowMsgError(msgError: String) {
        // General sign-in errors show under the email or phone field.
        SDSManager.makeInputLayoutError(context, true, true, msgError, view?.findViewById(R.id.layoutEmailOrNumberPhoneSignIn))
    }

    override fun onShowMsgErrorSendOTP(msgErrorOTP: String) {
        // Errors from sending an OTP show under the phone number field.
        SDSManager.makeInputLayoutError(context, true, true, msgErrorOTP, view?.findViewById(R.id.layoutNumberPhoneSignIn))
    }

    override fun onShowToastMsgError(msgError: String) {
        // Shows a long toast, used for errors that belong to no single field.
        Toast.makeText(activity, msgError, Toast.LENGTH_LONG).show()
    }

    /**
     * Puts the view into credential mode, matching enableLayoutSignIn's visibility settings. It
     * then wires the send-code control on the phone layout, sets input types and warning texts for
     * the credential fields, loads saved data and watches the code field.
     */
    override fun onViewInitializated(view: View) {
        super.onViewInitializated(view)
        // Focus starts on the email or phone field.
        SDSManager.queryEditTextInputLayout(view.findViewById(R.id.layoutEmailOrNumberPhoneSignIn))?.requestFocus()
        view.findViewById<View>(R.id.layoutEmailOrNumberPhoneSignIn).visibility = View.VISIBLE
        view.findViewById<View>(R.id.layoutPasswordSignIn).visibility = View.VISIBLE
        view.findViewById<View>(R.id.layoutNumberPhoneSignIn).visibility = View.GONE
        view.findViewById<View>(R.id.layoutVerifyCodeSignIn).visibility = View.GONE
        view.findViewById<AppCompatButton>(R.id.btnSignIn).visibility = View.VISIBLE
        view.findViewById<AppCompatTextView>(R.id.tvForgotPasswordSignIn).visibility = View.VISIBLE
        view.findViewById<AppCompatButton>(R.id.btnVerify).visibility = View.GONE
        view.findViewById<AppCompatTextView>(R.id.tvProblemSignIn).visibility = View.GONE
        context?.let { view.findViewById<AppCompatButton?>(R.id.btnVerify)?.setTextColor(ContextCompat.getColor(it, R.color.gray200)) }

        // Clicking the send-code control sends an OTP to queryNumberPhone() with purpose
        // "phone-change"; onPrepareComponent returns the button unchanged.
        makeInputLayoutSendVerifyCode(object :SDSManager.OnInputComponentListener<AppCompatButton>{
            override fun onClickComponent(et: AppCompatEditText?, sender: AppCompatButton) {
                signInPresenter?.sendOTP(queryNumberPhone(), "phone-change")
            }

            override fun onPrepareComponent(t: AppCompatButton): AppCompatButton {
                return t
            }

        }, view.findViewById(R.id.layoutNumberPhoneSignIn))


        SDSManager.makeInputLayoutError(
                context,
                true,
                false,
                getString(R.string.fragment_sign_in_input_email_phone_number_warning),
                view.findViewById(R.id.layoutEmailOrNumberPhoneSignIn))

        SDSManager.makeInputLayoutTypeEmail(
                "",
                view.findViewById(R.id.layoutEmailOrNumberPhoneSignIn),
                getString(R.string.email_or_number_phone))

        SDSManager.makeInputLayoutTypePassword(
                context,
                "",
                view.findViewById(R.id.layoutPasswordSignIn),
                getString(R.string.password))

        SDSManager.makeInputLayoutError(
                context,
                true,
                false,
                getString(R.string.fragment_sign_in_input_from_6_character_warning),
                view.findViewById(R.id.layoutPasswordSignIn))
        SDSManager.makeInputLayOutTextWatcher(
                context,
                false,
                false,
                getString(R.string.fragment_sign_in_input_email_phone_number_warning),
                view.findViewById(R.id.layoutEmailOrNumberPhoneSignIn))
        SDSManager.makeInputLayOutTextWatcher(
                context,
                false,
                false,
                getString(R.string.fragment_sign_in_input_from_6_character_warning),
                view.findViewById(R.id.layoutPasswordSignIn))

        // Saved data loads after the email field's input type and watchers are set up.
        signInPresenter?.loadDataSaved(view)

        // Every text change passes the whole current code to checkOTPCode; typing a fourth digit,
        // for example, sends the full four-character string.
        view.findViewById<View>(R.id.layoutVerifyCodeSignIn).findViewById<AppCompatEditText?>(R.id.etInputLayout)?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.let { code ->
                    signInPresenter?.checkOTPCode(code.toString())
                }
            }
        })
    }

    override fun queryAccountPresenter(): AccountPresenter<*> {
        // Must only run after attachment: a null presenter makes this cast to a non-null type
        // throw.
        return signInPresenter as AccountPresenter<*>
    }

    /**
     * Maps each validation request code to the input layout that should show its error. For
     * example, VALIDATE_PASSWORD maps to layoutPasswordSignIn, and any unlisted code is left to
     * the superclass.
     */
    override fun queryInputLayoutError(extraCode: String, requestCode: Int): Int {
        return when {
            requestCode == RequestCodeConstant.VALIDATE_EMAIL_OR_NUMBER_PHONE -> R.id.layoutEmailOrNumberPhoneSignIn
            requestCode == RequestCodeConstant.VALIDATE_NUMBER_PHONE -> R.id.layoutNumberPhoneSignIn
            requestCode == RequestCodeConstant.VALIDATE_PASSWORD -> R.id.layoutPasswordSignIn
            requestCode == RequestCodeConstant.VALIDATE_VERIFY_CODE -> R.id.layoutVerifyCodeSignIn
            else -> return super.queryInputLayoutError(extraCode, requestCode)
        }
    }

    override fun queryNumberPhoneLayoutId(): Int {
        // Tells the base class which layout holds the phone number in this screen.
        return R.id.layoutNumberPhoneSignIn
    }
}
