/*
 * Presenter that checks form fields and reports each failed check to the view through
 * onValidateInputResponse with the caller's field code, returning whether the check passed. It
 * also reads server error responses before the base presenter does. A lockout error is handed to
 * process, and per-field error details are sent to the view field by field.
 */
package com.garlano.module.features.validate.presenter

import android.content.Context

import com.garlano.module.R
import com.garlano.module.features.base.process.ProcessBasePresenter
import com.garlano.module.features.base.response.model.SDBaseResponseModel
import com.garlano.module.features.base.response.wrapper.ISDResponseWrapper
import com.garlano.module.features.common.RequestCodeConstant

open class ValidatePresenter<V : IValidate.View>(context: Context, view: V) : ProcessBasePresenter<V>(context, view), IValidate.Presenter {

    /**
     * Null entries are skipped rather than counted as failures, so (true, null, false) gives
     * false, while an empty list or all nulls gives true.
     */
    override fun checkValidateList(vararg validateList: Boolean?): Boolean {
        var checkValidate = true
        for (isCheck in validateList) {
            if (isCheck != null) {
                checkValidate = checkValidate && isCheck
            }
        }
        return checkValidate
    }

    override fun validateInput(inputValue: String?, whichOneValidate: Int): Boolean {
        val error = context.getString(R.string.message_please_do_not_empty_field)
        return validateInput(inputValue, error, whichOneValidate)
    }

    /**
     * Only failures reach the view, with an empty first argument; a successful check produces no
     * callback.
     */
    override fun validateInput(inputValue: String?, error: String?, whichOneValidate: Int): Boolean {
        val isValid = !inputValue.isNullOrEmpty()
        if (!isValid) {
            view.onValidateInputResponse("", error, whichOneValidate, isValid)
        }
        return isValid
    }

    /**
     * Sign-up passwords must be 8 to 32 characters, so 5 characters gets the at-least-8 message
     * and 40 gets the at-most-32 message. Sign-in passwords need at least 6. Any other
     * whichPassword returns false without telling the view.
     */
    override fun validateInputPassword(password: String?, whichOneValidate: Int, whichPassword: Int): Boolean {
        when (whichPassword) {
            SIGN_UP_PASSWORD -> {
                val isValid: Boolean
                if (password != null && password.isNotEmpty() && password.length >= 8) {
                    isValid = password.isNotEmpty() && password.length <= 32
                    if (!isValid) {
                        view.onValidateInputResponse("", context.getString(R.string.message_password_at_max_32_characters), whichOneValidate, isValid)
                    }
                } else {
                    isValid = false
                    view.onValidateInputResponse("", context.getString(R.string.message_password_at_least_8_characters), whichOneValidate, isValid)
                }
                return isValid
            }
            SIGN_IN_PASSWORD -> {
                val isValid = password != null && password.isNotEmpty() && password.length >= 6
                if (!isValid) {
                    view.onValidateInputResponse("", context.getString(R.string.message_password_at_least_6_characters), whichOneValidate, isValid)
                }
                return isValid
            }
        }
        return false
    }

    override fun handleOnReceiveSpecialError(responseWrapper: ISDResponseWrapper<*>?): Boolean? {
        if (responseWrapper?.response() != null  && responseWrapper.response() is SDBaseResponseModel) {
            // A lockout is routed to process with the lockout request code and the server message
            // instead of being shown against a field.
            if (responseWrapper.errorType() == "LIMIT_LOGIN_FAIL") {
                process(RequestCodeConstant.LIMIT_LOGIN_FAIL_CODE, responseWrapper.message(), false, 0, false)
                return true
            } else {
                if (responseWrapper.hasSpecialError()) {
                    val baseResponse = responseWrapper.response() as SDBaseResponseModel
                    baseResponse.serverModel.error.errorDetails?.let {
                        for (loginModel in it) {
                            // Each detail is reported under its server property name with field
                            // code 0, so the view must match on the name.
                            view.onValidateInputResponse(loginModel.propertyName, loginModel.message, 0, false)
                        }
                    }
                    return true
                }
            }
        }

        // Falls through here when the wrapper is null, its response is not a base response model,
        // or no special error applies.
        return super.handleOnReceiveSpecialError(responseWrapper)
    }

    companion object {

        const val SIGN_IN_PASSWORD = 0
        const val SIGN_UP_PASSWORD = 1
    }
}
