/*
 * Wires a phone-number input to an AccountPresenter and reflects the presenter's decisions on a
 * send-code button. Subclasses supply the layout id, the presenter and the error-layout mapping
 * through the open query methods; with the defaults the presenter is null and every presenter call
 * is skipped. Once the activity is created, a text watcher forwards each edit to the presenter,
 * which answers through onUpdateSendVerifyCodeButton. The button itself is captured when
 * makeInputLayoutSendVerifyCode builds the input layout. A successful OTP send starts the
 * presenter's resend countdown, and validation errors are drawn only where queryInputLayoutError
 * maps them to a layout.
 */
package com.garlano.module.features.account

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.garlano.module.R
import com.garlano.module.features.account.presenter.AccountPresenter
import com.garlano.module.features.account.presenter.IAccount
import com.garlano.module.features.account.signin.presenter.ISignIn
import com.garlano.module.features.base.fragment.pager.PagerFragment
import com.garlano.module.features.sds.SDSManager

open class AccountPagerFragment(): PagerFragment(), IAccount.View, View.OnClickListener {

    /**
     * Assigned only in onPrepareComponent inside makeInputLayoutSendVerifyCode; while it is null,
     * updateViewSendVerifyCode changes nothing.
     */
    var sendVerifyCodeButtonKeeper: AppCompatButton? = null

    override fun onShowMsgErrorSendOTP(msgErrorOTP: String) {

    }

    override fun onShowToastMsgError(msgError: String) {

    }

    override fun onProcessChanged(dialog: Dialog, message: String?, loading: Boolean, status: Int): Boolean {
        return false
    }

    override fun onNextStepResponse(model: ISignIn.Model, shopModel: Class<*>?, nextStep: String) {

    }

    override fun onClick(v: View?) {
        
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setUpViewNumberPhone()
    }

    /**
     * view layout number phone
     */

    private fun updateViewSendVerifyCode(enable: Boolean, text: String){
        // Presenter callbacks such as countdown ticks can arrive after the view is gone, so
        // updates stop here.
        if(view == null) return
        sendVerifyCodeButtonKeeper?.apply {
            this@AccountPagerFragment.context?.also {
                // Without an attached context only the colour is skipped; the enabled state and
                // the text still change.
                setTextColor(ContextCompat.getColor(it, if(enable) R.color.gray700 else R.color.gray200))
            }
            isEnabled = enable
            setText(text)
        }
    }

    private fun requestUpdateSendVerifyCode(){
        // Re-reads the current number from the layout so the presenter recomputes the button from
        // what is typed now.
        requestUpdateSendVerifyCode(SDSManager.queryEditTextInputLayout(view?.findViewById<View>(queryNumberPhoneLayoutId())))
    }

    private fun requestUpdateSendVerifyCode(editText: AppCompatEditText?){
        // A missing edit text is reported as a null number, which the presenter counts as length
        // 0, so the button is disabled.
        if(editText != null) queryAccountPresenter()?.onNumberPhoneTextChanged(editText.text.toString())
        else queryAccountPresenter()?.onNumberPhoneTextChanged(null)
    }

    private fun setUpViewNumberPhone(){
        val editText = SDSManager.queryEditTextInputLayout(view?.findViewById<View>(queryNumberPhoneLayoutId()))
        editText?.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // If s is null, toString() gives the four-character text "null", which stays below
                // the presenter's 10-character threshold.
                queryAccountPresenter()?.onNumberPhoneTextChanged(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        // Initial push so the button matches any text already present before the first edit.
        requestUpdateSendVerifyCode(editText)
    }

    protected open fun queryNumberPhoneLayoutId() = 0
    protected open fun queryAccountPresenter() : AccountPresenter<*>? = null

    override fun onUpdateSendVerifyCodeButton(enable: Boolean, countDownFinish: Boolean, text: String){
        // A finished countdown ignores the passed values: the timer sends enable=false, but a
        // 10-character number typed meanwhile re-enables the button through the re-read.
        if(countDownFinish){
            requestUpdateSendVerifyCode()
        }else{
            updateViewSendVerifyCode(enable, text)
        }
    }

    override fun onEnableVerifyOTP(enable: Boolean) {

    }

    override fun onSendOTPResponse(response: String?) {
        // The response is the type given to sendOTP; only null and "phone-change" start the resend
        // countdown.
        when(response){
            null, "phone-change" -> {
                queryAccountPresenter()?.onCountDownResendVerifyCode(true)
            }
            else -> {
                
            }
        }
    }

    fun makeInputLayoutSendVerifyCode(inputComponentListener: SDSManager.OnInputComponentListener<AppCompatButton>, target: View){
        SDSManager.makeInputLayout(
            "",
            InputType.TYPE_CLASS_NUMBER,
            object : SDSManager.OnInputComponentListener<AppCompatButton> {
                override fun onClickComponent(view: AppCompatEditText?, component: AppCompatButton) {
                    inputComponentListener.onClickComponent(view, component)
                }

                override fun onPrepareComponent(component: AppCompatButton): AppCompatButton {
                    // Keeps the created button for later enable and label updates, then lets the
                    // caller customise it.
                    sendVerifyCodeButtonKeeper = component
                    return inputComponentListener.onPrepareComponent(component)
                }

            },
            null,
            target,
            getString(R.string.number_phone)
        )
    }

    fun queryNumberPhone(): String? =
        SDSManager.queryContentInputLayout(view?.findViewById<View>(queryNumberPhoneLayoutId()))

    /**
     * end view layout number phone
     */
    override fun onValidateInputResponse(extraCode: String, error: String?, errorCode: Int, isSuccess: Boolean) {

        val layoutError = queryInputLayoutError(extraCode, errorCode)
        // Drawn only when the subclass maps the codes to a nonzero layout and the message is
        // non-empty; the error flag passed on is the inverse of isSuccess.
        if(layoutError != 0 && !error.isNullOrEmpty()) {
            SDSManager.makeInputLayoutError(
                context,
                !isSuccess,
                error,
                activity,
                layoutError
            )
        }
    }

    protected open fun queryInputLayoutError(extraCode: String, errorCode: Int): Int {
        return 0
    }

    /**
     * Does nothing when the hosting activity is not an AccountActivity.
     */
    fun goToCreateShop(userModel: IAccount.Model?) {
        (activity as? AccountActivity)?.goToCreateShop(userModel)
    }
}
