/*
 * Runs a phone-number sign-up as a chain of asynchronous calls. signUp validates four inputs,
 * takes the processing lock and checks that both passwords match, and then validOTPOAuth checks
 * the verify code against the OAuth domain. Only a status code of 0 moves on to registerShop. On
 * its own code 0, registerShop stores the returned token through handleOnAccountResponseOAuth and
 * passes the same token to loginWithSenDoToken for a seller-side sign-in. Every failure path in
 * the two OAuth calls calls processFinish before reporting to the view or showing a toast, so
 * processing() and processFinish bracket a single attempt.
 */
package com.garlano.module.features.account.signup.presenter

import android.content.Context
import android.widget.Toast
import com.garlano.module.R
import com.garlano.module.features.account.presenter.AccountPresenter
import com.garlano.module.features.base.response.model.SDBaseResponseModel
import com.garlano.module.features.base.response.result.ISDResultResponseListener
import com.garlano.module.features.base.response.wrapper.ISDResponseWrapper
import com.garlano.module.features.common.RequestCodeConstant
import com.garlano.module.features.remote.OAuthService
import com.garlano.module.features.user.registershop.request.RegisterShopRequestModel
import com.garlano.module.features.user.registershop.response.RegisterShopResponseModel
import com.garlano.module.features.user.validotp.request.ValidOTPRequestModel
import com.garlano.module.features.user.validotp.response.ValidOTPResponseModel
import com.garlano.seller.core.DefineManager
import com.garlano.seller.core.enums.ExtendServer
import com.garlano.seller.core.enums.Method
import com.garlano.seller.core.model.ServerModel
import com.garlano.seller.core.network.HttpEngine
import com.garlano.seller.core.utils.ApiClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SignUpPresenter<V : ISignUp.View>(context: Context, view: V) : AccountPresenter<V>(context, view), ISignUp.Presenter {

    /**
     * Only the token goes over the wire, under the key "tokensendoid". The phone or email and the
     * password are kept locally and handed to handleOnAccountResponse together with the parsed
     * response.
     */
    private fun loginWithSenDoToken(emailOrNumberPhone: String?, password: String?, tokenSendoId: String?) {
        val param = HashMap<String, Any>()
        // A null token is sent as an empty string, so the map only ever holds non-null values.
        param["tokensendoid"] = tokenSendoId ?: ""
        ApiClient.requestServerModelWithToken(DefineManager.sellerApiPath() + ExtendServer.EX_SIGN_IN_WITH_SENDO_TOKEN, Method.POST, param, "", object : ISDResultResponseListener<ServerModel>() {
            override fun onResultResponse(wrapper: ISDResponseWrapper<SDBaseResponseModel>?, responseText: String?) {
                // The dialog is hidden before parsing, so it closes even when
                // handleResponseWrapper yields null and no account handling follows.
                getDialog().hide()
                handleResponseWrapper(responseText, wrapper)?.also { responseModel ->
                    handleOnAccountResponse(responseModel, emailOrNumberPhone, password)
                }
            }
        })
    }

    private fun registerShop(verifyCode: String?, numberPhone: String?, password: String?) {
        // The first parameter keeps its default value
        val retrofit = HttpEngine.createRetrofit(baseUrl = DefineManager.DOMAIN_OAUTH())!!
        val service = retrofit.create(OAuthService::class.java)
        // The phone number fills both the first and the third positions of the request, next to
        // the Android seller app code and the verify code.
        val callRegisterShop = service.registerShop(RegisterShopRequestModel(numberPhone, password, numberPhone, RequestCodeConstant.APP_ANDROID_SELLER, verifyCode))
        callRegisterShop.enqueue(object : Callback<RegisterShopResponseModel?> {
            override fun onResponse(call: Call<RegisterShopResponseModel?>, response: Response<RegisterShopResponseModel?>) {
                val model = response.body()
                // Retrofit returns a null body for non-2xx responses or an empty body, and both
                // cases end in the generic unknown-error toast.
                if (model != null) {
                    val status = model.status
                    val resultCode = status?.code
                    // Success needs both status and code to be present and the code to equal 0. A
                    // missing status or code is treated like any non-zero code. For example, code
                    // 5 calls processFinish and then onMsgErrorRegisterShop with the server
                    // message, or with "" when there is none.
                    if (status != null && resultCode != null && resultCode == 0) {
                        // The token is stored first and then reused for the login. A null token
                        // reaches loginWithSenDoToken and is sent as an empty string.
                        handleOnAccountResponseOAuth(model.result?.registerShopMetaDataModel?.token, numberPhone, password)
                        loginWithSenDoToken(numberPhone, password, model.result?.registerShopMetaDataModel?.token)
                    } else {
                        processFinish()
                        status?.message?.also { message ->
                            view.onMsgErrorRegisterShop(message)
                        } ?: run {
                            view.onMsgErrorRegisterShop("")
                        }
                    }
                } else {
                    processFinish()
                    Toast.makeText(context, context.getString(R.string.message_unknown_error), Toast.LENGTH_LONG).show()
                }
            }

            override fun onFailure(call: Call<RegisterShopResponseModel?>, t: Throwable) {
                processFinish()
                callRegisterShop.cancel()
                Toast.makeText(context, context.getString(R.string.message_unknown_error), Toast.LENGTH_LONG).show()
            }

        })
    }

    private fun validOTPOAuth(verifyCode: String?, numberPhone: String?, password: String?) {
        // The first parameter keeps its default value
        val retrofit = HttpEngine.createRetrofit(baseUrl = DefineManager.DOMAIN_OAUTH())!!
        val service = retrofit.create(OAuthService::class.java)
        val callValidOTP = service.validOTP(ValidOTPRequestModel(verifyCode, numberPhone))
        callValidOTP.enqueue(object : Callback<ValidOTPResponseModel?> {
            override fun onResponse(call: Call<ValidOTPResponseModel?>, response: Response<ValidOTPResponseModel?>) {
                val model = response.body()
                if (model != null) {
                    val status = model.status
                    val statusCode = status?.code
                    // A missing code counts as a failure, just like any non-zero code.
                    if (statusCode == null || statusCode != 0) {
                        // The three flags pick the view callback. Code 2 goes to
                        // onMsgErrorValidOTP. Code 1002001 and the codes in the second list go to
                        // onShowMsgErrorSendOTP. A null code, or any other code, matches no flag
                        // and falls through to onShowToastMsgError.
                        val isVerifyError = statusCode != null && statusCode in listOf(1003003, 1002003, 1002004, 1002005, 1002006, 2)
                        val isSendError = statusCode != null && statusCode in listOf(1001009, 1001008, 5000001, 1003005, 1001005, 1003006, 1003007)
                        val isToastError = statusCode != null && statusCode == 1002001
                        status?.message?.also { message ->
                            if (isVerifyError) {
                                processFinish()
                                view.onMsgErrorValidOTP(message)
                            } else if (isSendError || isToastError) {
                                processFinish()
                                view.onShowMsgErrorSendOTP(message)
                            } else {
                                processFinish()
                                view.onShowToastMsgError(message)
                            }
                        } ?: run {
                            if (isVerifyError) {
                                processFinish()
                                view.onMsgErrorValidOTP("")
                            } else if (isSendError || isToastError) {
                                processFinish()
                                view.onShowMsgErrorSendOTP("")
                            } else {
                                processFinish()
                                view.onShowToastMsgError("")
                            }
                        }
                    } else {
                        // Code 0 chains straight into registerShop with the same three inputs.
                        // processFinish is not called here, so the attempt stays marked as in
                        // progress.
                        registerShop(verifyCode, numberPhone, password)
                    }
                } else {
                    processFinish()
                    Toast.makeText(context, context.getString(R.string.message_unknown_error), Toast.LENGTH_LONG).show()
                }
            }

            override fun onFailure(call: Call<ValidOTPResponseModel?>, t: Throwable) {
                processFinish()
                callValidOTP.cancel()
                Toast.makeText(context, context.getString(R.string.message_unknown_error), Toast.LENGTH_LONG).show()
            }

        })
    }

    override fun signUp(numberPhone: String?, password: String?, verifyCode: String?, verifyPassword: String?) {
        // Kotlin evaluates all four arguments before checkValidateList runs, so every validator is
        // called even when an earlier one fails.
        if (
                checkValidateList(
                        validateInput(numberPhone, context.getString(R.string.please_input_phone_number), RequestCodeConstant.VALIDATE_NUMBER_PHONE),
                        validateInputPassword(password, RequestCodeConstant.VALIDATE_PASSWORD, SIGN_UP_PASSWORD),
                        validateInput(verifyCode, context.getString(R.string.verify_code_not_empty), RequestCodeConstant.VALIDATE_VERIFY_CODE),
                        validateInputPassword(verifyPassword, RequestCodeConstant.VALIDATE_VERIFY_PASSWORD, SIGN_UP_PASSWORD)
                )
        ) {
            // When processing() returns false, nothing else happens.
            if (processing()) {
                // The passwords are compared only after all four fields have passed validation. On
                // a mismatch, the lock is released before the view is told.
                if (password == verifyPassword) {
                    validOTPOAuth(verifyCode, numberPhone, password)
                } else {
                    processFinish()
                    view.onMsgErrorVerifyPassword()
                }
            }
        }
    }
}
