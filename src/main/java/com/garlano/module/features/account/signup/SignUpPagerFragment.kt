/*
 * Sign-up page of the account pager. It collects a phone number, an OTP code, a password and its
 * confirmation, and hands them to a SignUpPresenter that is created lazily. onViewInitializated
 * configures the four input layouts through SDSManager, onActivityCreated wires the two buttons
 * and the agreement text, and onVisibleToUser runs a clear on the inputs each time the page shows.
 * The presenter reports back through the ISignUp.View callbacks, which put error text under the
 * matching input layout or show a toast, and through onNextStepResponse, which starts a new
 * activity task or moves to shop creation. The listener given to open is kept only in memory and
 * is passed on when the user switches to buyer-account sign-up.
 */
package com.garlano.module.features.account.signup

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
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
import com.garlano.module.features.account.signup.presenter.ISignUp
import com.garlano.module.features.account.signup.presenter.SignUpPresenter
import com.garlano.module.features.common.RequestCodeConstant
import com.garlano.module.features.sds.SDSManager
import com.garlano.module.features.utilities.helper.SDSpannableHelper
import com.garlano.module.features.utils.extension.valueOrEmpty
import com.garlano.module.features.web.WebActivity

class SignUpPagerFragment : AccountPagerFragment(), ISignUp.View {
    /**
     * Backing field for signUpPresenter; it stays null until the getter runs while an activity is
     * attached.
     */
    private var mSignUpPresenter: SignUpPresenter<SignUpPagerFragment>? = null
    val signUpPresenter: SignUpPresenter<SignUpPagerFragment>?
        get() {
            // The presenter is created only when an activity is present, so before attach the
            // getter returns null and every signUpPresenter?. call in this class is skipped; once
            // created, the same instance is returned from then on.
            if (mSignUpPresenter == null && activity != null) {
                mSignUpPresenter = SignUpPresenter(activity!!, this)
            }
            return mSignUpPresenter
        }
    
    /**
     * Set only by open; onClick reads it and falls back to the host activity when it is null.
     */
    private var mCallBackListener: OnCallBackListener? = null
    
    companion object {
        /**
         * The listener lives only in this field, not in the arguments. A fragment created any
         * other way, including by the system from saved state, has none and falls back to its
         * host activity when that is a listener.
         */
        fun open(onCallBackListener: OnCallBackListener): SignUpPagerFragment {
            return SignUpPagerFragment().also { fragment ->
                fragment.mCallBackListener = onCallBackListener
            }
        }
    }
    
    override fun title(context: Context): String {
        return context.getString(R.string.sign_up)
    }
    
    override fun queryAccountPresenter(): AccountPresenter<*> {
        // The base class reaches the sign-up presenter through this, so it needs an attached
        // activity: a null presenter does not pass the cast.
        return signUpPresenter as AccountPresenter<*>
    }
    
    /**
     * Tells the base class which input layout holds the phone number.
     */
    override fun queryNumberPhoneLayoutId(): Int {
        return R.id.layoutNumberPhoneSignUp
    }
    
    /**
     * Maps a validation request code to the input layout that should show its error, e.g.
     * VALIDATE_PASSWORD goes to layoutPasswordSignUp; any code not listed here falls through to
     * the base class with extraCode unchanged.
     */
    override fun queryInputLayoutError(extraCode: String, requestCode: Int): Int {
        return if (requestCode == RequestCodeConstant.VALIDATE_NUMBER_PHONE)
            R.id.layoutNumberPhoneSignUp
        else if (requestCode == RequestCodeConstant.VALIDATE_PASSWORD)
            R.id.layoutPasswordSignUp
        else if (requestCode == RequestCodeConstant.VALIDATE_VERIFY_CODE)
            R.id.layoutVerifyCodeSignUp
        else if (requestCode == RequestCodeConstant.VALIDATE_VERIFY_PASSWORD)
            R.id.layoutVerifyPasswordSignUp
        else super.queryInputLayoutError(extraCode, requestCode)
    }
    
    /**
     * Builds the agreement sentence with the terms-of-service and sales-policy names formatted
     * into it, then makes both names clickable and blue; it does nothing if the view, the text
     * view or the context is missing.
     */
    private fun setUpAgreeSignUp() {
        view?.apply {
            (findViewById<View>(R.id.tvAgreeSignUp) as AppCompatTextView?)?.also { tvAgreeSignUp ->
                this@SignUpPagerFragment.context?.also { context ->
                    val salesPolicy = getString(R.string.sales_policy)
                    val termsOfService = getString(R.string.terms_of_service)
                    val msgAgree = getString(R.string.message_agree_sign_up, termsOfService, salesPolicy)
                    
                    // Each SDSpannableHelper call receives the builder, the full message and one
                    // phrase, and its result replaces the builder, so the spans build up across
                    // the four calls.
                    var spannableSignUp = SpannableStringBuilder(msgAgree)
                    spannableSignUp = SDSpannableHelper.addClickListener(spannableSignUp, View.OnClickListener {
                        handleClickSalesPolicy()
                    }, msgAgree, salesPolicy)
                    spannableSignUp = SDSpannableHelper.addClickListener(spannableSignUp, View.OnClickListener {
                        handleClickTermsOfService()
                    }, msgAgree, termsOfService)
                    spannableSignUp = SDSpannableHelper.addColor(spannableSignUp, ContextCompat.getColor(context, R.color.blue700), msgAgree, salesPolicy)
                    spannableSignUp = SDSpannableHelper.addColor(spannableSignUp, ContextCompat.getColor(context, R.color.blue700), msgAgree, termsOfService)
                    
                    tvAgreeSignUp.also { agreeSignUp ->
                        agreeSignUp.text = spannableSignUp
                        agreeSignUp.isClickable = true
                        // LinkMovementMethod routes touches to the click spans; without it the two
                        // phrases would be colored but would not react to taps.
                        agreeSignUp.movementMethod = LinkMovementMethod.getInstance()
                    }
                    Unit
                }
            }
        }
    }
    
    /**
     * Opens WebActivity with the sales-policy string as its title; inside with, this is that
     * string, not the fragment.
     */
    private fun handleClickSalesPolicy() {
        with(getString(R.string.sales_policy)) {
            WebActivity.open(activity, this, "https://seller.example/chinh-sach-nguoi-ban")
        }
    }
    
    /**
     * Same pattern as the sales policy, titled with the terms-of-service string.
     */
    private fun handleClickTermsOfService() {
        with(getString(R.string.terms_of_service)) {
            WebActivity.open(activity, this, "https://seller.example/chinh-sach-nguoi-ban/35-4-quy-dinh-mo-shop/92-quy-dinh-mo-shop")
        }
    }
    
    /**
     * Button listeners and the agreement text are set here, after the view exists;
     * setUpAgreeSignUp reads view and returns quietly if it is absent.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        addClickListener(this, R.id.btnSignUp)
        addClickListener(this, R.id.btnSignUpByBuyerAccount)
        setUpAgreeSignUp()
    }
    
    override fun onLayoutId(): Int {
        return R.layout.fragment_sign_up_v2
    }
    
    override fun onViewInitializated(view: View) {
        super.onViewInitializated(view)
        
        // Attached to the phone number layout as its send-verify-code component; the button is
        // passed through unchanged, and a tap asks the presenter to send an OTP to the number
        // currently entered, with null as the second argument.
        val sendOtpListener = object : SDSManager.OnInputComponentListener<AppCompatButton> {
            override fun onPrepareComponent(target: AppCompatButton): AppCompatButton {
                return target
            }
            
            override fun onClickComponent(text: AppCompatEditText?, sender: AppCompatButton) {
                signUpPresenter?.sendOTP(queryNumberPhone(), null)
            }
        }
        makeInputLayoutSendVerifyCode(sendOtpListener, view.findViewById(R.id.layoutNumberPhoneSignUp))
        
        /*
         * Focus the number phone input
         */
        SDSManager.queryEditTextInputLayout(view.findViewById(R.id.layoutNumberPhoneSignUp))?.requestFocus()
        
        // The password and confirmation layouts get the password input type and the verify-code
        // layout gets numeric input; each starts with an empty value and takes its label from a
        // string resource.
        SDSManager.makeInputLayoutTypePassword(context, "", view.findViewById(R.id.layoutPasswordSignUp), getString(R.string.password))
        SDSManager.makeInputLayoutTypeNumber("", view.findViewById(R.id.layoutVerifyCodeSignUp), getString(R.string.verify_code))
        SDSManager.makeInputLayoutTypePassword(context, "", view.findViewById(R.id.layoutVerifyPasswordSignUp), getString(R.string.verify_password))
        
        /*
         *Handle editText input layout change
         */
        SDSManager.makeInputLayoutError(context, true, false, getString(R.string.enter_number_phone), view.findViewById(R.id.layoutNumberPhoneSignUp))
        // Each field gets the error call just above and then a text watcher with the same message;
        // this pair repeats below for the verify code, the password and the confirmation.
        SDSManager.makeInputLayOutTextWatcher(context, false, false, getString(R.string.enter_number_phone), view.findViewById(R.id.layoutNumberPhoneSignUp))
        
        SDSManager.makeInputLayoutError(context, true, false, getString(R.string.fragment_sign_up_input_code_otp_from_phone_number), view.findViewById(R.id.layoutVerifyCodeSignUp))
        SDSManager.makeInputLayOutTextWatcher(context, false, false, getString(R.string.fragment_sign_up_input_code_otp_from_phone_number), view.findViewById(R.id.layoutVerifyCodeSignUp))
        
        SDSManager.makeInputLayoutError(context, true, false, getString(R.string.fragment_sign_in_input_from_8_character_warning), view.findViewById(R.id.layoutPasswordSignUp))
        SDSManager.makeInputLayOutTextWatcher(context, false, false, getString(R.string.fragment_sign_in_input_from_8_character_warning), view.findViewById(R.id.layoutPasswordSignUp))
        
        SDSManager.makeInputLayoutError(context, true, false, getString(R.string.enter_verify_password), view.findViewById(R.id.layoutVerifyPasswordSignUp))
        SDSManager.makeInputLayOutTextWatcher(context, false, false, getString(R.string.enter_verify_password), view.findViewById(R.id.layoutVerifyPasswordSignUp))
    }
    
    /**
     * Each time the page becomes visible, makeInputLayoutClear runs on all four input layouts;
     * before the view exists, every lookup yields null.
     */
    override fun onVisibleToUser() {
        super.onVisibleToUser()
        SDSManager.makeInputLayoutClear(view?.findViewById(R.id.layoutNumberPhoneSignUp))
        SDSManager.makeInputLayoutClear(view?.findViewById(R.id.layoutPasswordSignUp))
        SDSManager.makeInputLayoutClear(view?.findViewById(R.id.layoutVerifyCodeSignUp))
        SDSManager.makeInputLayoutClear(view?.findViewById(R.id.layoutVerifyPasswordSignUp))
    }
    
    override fun onNextStepCreateShop(nextStep: String) {
    }
    
    /**
     * After the base handling, a non-null activity class takes priority: it is started as a new
     * task that clears the current one. Only when no class is given does the "CREATE_SHOP" step
     * lead to goToCreateShop; any other step does nothing here.
     */
    override fun onNextStepResponse(model: ISignIn.Model, c: Class<*>?, nextStep: String) {
        super.onNextStepResponse(model, c, nextStep)
        when {
            c != null -> {
                c?.also { c ->
                    Intent(activity, c).also {
                        it.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(it)
                    }
                }
            }
            nextStep == "CREATE_SHOP" -> {
                goToCreateShop(model)
            }
        }
    }
    
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnSignUp -> {
                // Passes the four field values to the presenter as read; the private queries can
                // return null once the view is gone.
                signUpPresenter?.signUp(queryNumberPhone(), queryPassword(), queryVerifyCode(), queryVerifyPassword())
            }
            R.id.btnSignUpByBuyerAccount -> {
                // Replaces the root container with buyer-account sign-up and a slide animation.
                // The listener is the one from open, or else the activity if it implements
                // OnCallBackListener; if neither exists, the transaction still commits but holds
                // no replace.
                activity?.supportFragmentManager?.beginTransaction()?.also { transaction ->
                    transaction.setCustomAnimations(R.anim.animation_from_right, R.anim.animation_to_left)
                    (mCallBackListener ?: activity as? OnCallBackListener)?.also { callBack ->
                        transaction.replace(R.id.flRootView, SignUpByBuyerAccountFragment.open(callBack))
                    }
                    // commitAllowingStateLoss lets the commit go through even after the activity
                    // has saved its state, though the change may then be missing when that state
                    // is restored.
                    transaction.commitAllowingStateLoss()
                }
            }
        }
    }
    
    /**
     * Send-OTP errors appear under the phone number field, while OTP validation errors appear
     * under the verify code field.
     */
    override fun onShowMsgErrorSendOTP(msgErrorOTP: String) {
        SDSManager.makeInputLayoutError(context, true, true, msgErrorOTP, view?.findViewById(R.id.layoutNumberPhoneSignUp))
    }
    
    override fun onMsgErrorValidOTP(msgError: String) {
        SDSManager.makeInputLayoutError(context, true, true, msgError, view?.findViewById(R.id.layoutVerifyCodeSignUp))
    }
    
    /**
     * A confirmation mismatch shows a fixed resource message; valueOrEmpty covers the null that
     * results when no context is attached.
     */
    override fun onMsgErrorVerifyPassword() {
        SDSManager.makeInputLayoutError(context, true, true, context?.getString(R.string.fragment_sign_up_input_verify_password_wrong).valueOrEmpty(), view?.findViewById(R.id.layoutVerifyPasswordSignUp))
    }
    
    /**
     * Shop registration errors and general errors are shown as long toasts instead of under a
     * field; this one uses the fragment context and the next uses the activity.
     */
    override fun onMsgErrorRegisterShop(msgError: String) {
        Toast.makeText(context, msgError, Toast.LENGTH_LONG).show()
    }
    
    override fun onShowToastMsgError(msgError: String) {
        Toast.makeText(activity, msgError, Toast.LENGTH_LONG).show()
    }
    
    override fun onProcessChanged(dialog: Dialog, message: String?, loading: Boolean, status: Int): Boolean {
        return false
    }
    
    /**
     * The remaining fields are read the same way, each returning whatever queryContentInputLayout
     * gives for its layout, or the result for a null view.
     */
    private fun queryPassword(): String? =
            SDSManager.queryContentInputLayout(view?.findViewById(R.id.layoutPasswordSignUp))
    
    private fun queryVerifyCode(): String? =
            SDSManager.queryContentInputLayout(view?.findViewById(R.id.layoutVerifyCodeSignUp))
    
    private fun queryVerifyPassword(): String? =
            SDSManager.queryContentInputLayout(view?.findViewById(R.id.layoutVerifyPasswordSignUp))
    
}
