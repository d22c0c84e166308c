/*
 * Signs a seller in through two network steps, and lets the user update their phone number with a
 * one-time code. signIn validates the input, stores the credentials and requests an OAuth token.
 * On a zero status code, the token is saved to the session and posted to the seller API, and the
 * reply is passed to handleOnAccountResponse. updatePhone sends the code with the last stored
 * token; on success it runs the token request again with the stored credentials. Each flow starts
 * only when processing() returns true, and a callback later closes it with processFinish().
 */
package com.garlano.module.features.account.signin.presenter

import android.content.Context
import android.view.View
import android.widget.Toast

import com.garlano.module.R
import com.garlano.module.features.account.presenter.AccountPresenter
import com.garlano.module.features.base.response.model.SDBaseResponseModel
import com.garlano.module.features.base.response.result.ISDResultResponseListener
import com.garlano.module.features.base.response.wrapper.ISDResponseWrapper
import com.garlano.module.features.common.RequestCodeConstant
import com.garlano.module.features.remote.OAuthService
import com.garlano.module.features.user.manager.SDUserManager
import com.garlano.module.features.user.oauth.request.LoginOAuthRequestModel
import com.garlano.module.features.user.oauth.response.LoginOAuthResponseModel
import com.garlano.module.features.user.validotp.request.ValidOTPUpdatePhoneRequestModel
import com.garlano.module.features.user.validotp.response.ValidOTPResponseModel
import com.garlano.module.features.utils.extension.valueOrEmpty
import com.garlano.seller.core.CoreApp
import com.garlano.seller.core.DefineManager
import com.garlano.seller.core.DeviceInfoHelper
import com.garlano.seller.core.enums.ExtendServer
import com.garlano.seller.core.enums.Method
import com.garlano.seller.core.model.ServerModel
import com.garlano.seller.core.network.HttpEngine
import com.garlano.seller.core.utils.ApiClient

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SignInPresenter<V : ISignIn.View>(context: Context, view: V) : AccountPresenter<V>(context, view), ISignIn.Presenter {

    /**
     * Credentials from the last signIn that passed validation. They let a successful code check in
     * validOTPUpdatePhone request a new token without the user typing them again. Both start
     * empty.
     */
    private var mPassword: String = ""
    private var mEmailOrNumberPhone: String = ""


    /**
     * *************************************************************************************************************************************************
     * OVERRIDE
     * *************************************************************************************************************************************************
     */
    override fun loadDataSaved(view: View) {
        (this.view as ISignIn.View).onLoadDataSavedResponse(
            SDUserManager.loadPasswordSaved(),
            SDUserManager.loadUsernameSaved(),
            view
        )
    }

    /**
     * Runs only when both saved values are non-empty. It goes through signIn, so stored
     * credentials get the same validation and processing() check as typed ones.
     */
    override fun autoSignIn() {
        val password = SDUserManager.loadPasswordSaved()
        val username = SDUserManager.loadUsernameSaved()
        if (password.isNotEmpty() && username.isNotEmpty()) {
            signIn(username, password)
        }
    }

    override fun signIn(emailOrNumberPhone: String, password: String) {
        // Both validators run before checkValidateList sees their results, and processing() is not
        // called at all when validation fails.
        if (checkValidateList(
                validateInput(emailOrNumberPhone, RequestCodeConstant.VALIDATE_EMAIL_OR_NUMBER_PHONE),
                validateInputPassword(password, RequestCodeConstant.VALIDATE_PASSWORD, SIGN_IN_PASSWORD)
            ) && processing()
        ) {
            mEmailOrNumberPhone = emailOrNumberPhone.valueOrEmpty()
            mPassword = password.valueOrEmpty()
            // The fields are set before the request is queued, so the phone-update flow can reuse
            // them later.
            getSenDoToken(mEmailOrNumberPhone, mPassword)
        }
    }

    /**
     * Uses the same gate as signIn: both fields are validated first, and processing() is called
     * only when they pass.
     */
    override fun updatePhone(phone: String, verifyCode: String) {
        // call api
        if (checkValidateList(
                validateInput(phone, RequestCodeConstant.VALIDATE_NUMBER_PHONE),
                validateInput(verifyCode, RequestCodeConstant.VALIDATE_VERIFY_CODE)
            ) && processing()
        ) {
            validOTPUpdatePhone(verifyCode, phone)
        }
    }

    /**
     * *************************************************************************************************************************************************
     * PRIVATE
     * *************************************************************************************************************************************************
     */
    private fun getSenDoToken(emailOrNumberPhone: String, password: String) {
        val url = DefineManager.DOMAIN_OAUTH()
        val service = HttpEngine.createRetrofit(baseUrl = url)!!.create(OAuthService::class.java)
        val request =
            service.getSenDoToken(
                LoginOAuthRequestModel(
                    DeviceInfoHelper(context).deviceId.toString(),
                    password,
                    6,
                    emailOrNumberPhone
                )
            )
        // enqueue runs the call asynchronously. The outcome arrives in exactly one of the two
        // callbacks below.
        request.enqueue(object : Callback<LoginOAuthResponseModel> {

            // A transport failure ends the round and shows the generic error text. No view
            // callback is used on this path.
            override fun onFailure(call: Call<LoginOAuthResponseModel>, t: Throwable) {
                // Huỷ lần processing 1 đi.
                processFinish()
                request.cancel()
                // Toast thông báo lỗi load api.
                Toast.makeText(
                    context,
                    context.getString(R.string.message_unknown_error),
                    Toast.LENGTH_LONG
                ).show()
            }

            override fun onResponse(
                call: Call<LoginOAuthResponseModel>,
                response: Response<LoginOAuthResponseModel>
            ) {
                // processFinish runs first on every response, so the round opened by signIn or
                // updatePhone ends here whatever the body holds. The seller API call that may
                // follow is not gated again.
                processFinish()
                val body = response.body()
                when {
                    body != null -> {
                        // A missing status maps to -1, which falls to the toast branch with an
                        // empty message. Example: code 1001005 lies in 1001001..1001011 and goes
                        // to onShowMsgError on the view, while code 7 goes to the toast.
                        when (body.status?.code ?: -1) {
                            0 -> {
                                // Nếu kết quả trả về thành công: lấy senDoToken gán vào biến toàn cục.
                                val loginOAuthResultModel =
                                    body.loginOAuthResultModel?.loginOAuthMetaData
                                // If the result has no metadata or the token is empty, status 0
                                // ends with no message and no further call.
                                if (body.loginOAuthResultModel?.loginOAuthMetaData != null) {
                                    mSenDoToken = loginOAuthResultModel?.token.valueOrEmpty()

                                    // Nếu senDoToken trả về khác rỗng: Gọi hàm đăng nhập với token mới.
                                    if (mSenDoToken.isNotEmpty()) {
                                        // The token is saved to the session before the seller API
                                        // call. It is also kept in mSenDoToken, which a later
                                        // updatePhone sends with the code.
                                        CoreApp.instance.sessionManager.saveAccessToken(mSenDoToken)
                                        loginWithSenDoToken(emailOrNumberPhone, password, mSenDoToken)
                                    }
                                }
                                return
                            }
                            in 1001001..1001011 -> {
                                // Hiển thị lỗi đăng nhập từ api.
                                (view as ISignIn.View).onShowMsgError(body.status?.message.orEmpty())
                                return
                            }
                            else -> {
                                // Hiển thị lỗi đăng nhập từ api.
                                Toast.makeText(
                                    context,
                                    body.status?.message.orEmpty(),
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        }
                    }
                    else -> {
                        // Toast thông báo lỗi API.
                        Toast.makeText(
                            context,
                            context.getString(R.string.message_unknown_error),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }
        })
    }

    /**
     * Second step of sign-in. It posts the OAuth token under the key "tokensendoid" to the seller
     * API path with EX_SIGN_IN_WITH_SENDO_TOKEN appended. It passes the credentials through so
     * handleOnAccountResponse receives them with the reply.
     */
    private fun loginWithSenDoToken(
        emailOrNumberPhone: String,
        password: String,
        senDoToken: String
    ) {
        val params: Map<String, Any?> = hashMapOf(
            "tokensendoid" to senDoToken
        )
        // params is copied into a new HashMap for this call.
        ApiClient.requestServerModelWithToken(
            DefineManager.getSellerApiPath() + ExtendServer.EX_SIGN_IN_WITH_SENDO_TOKEN,
            Method.POST,
            HashMap(params),
            "",
            object : ISDResultResponseListener<ServerModel>() {
                override fun onResultResponse(
                    wrapper: ISDResponseWrapper<SDBaseResponseModel>?,
                    responseString: String?
                ) {
                    // handleOnAccountResponse runs only when handleResponseWrapper returns a
                    // non-null result.
                    handleResponseWrapper(responseString, wrapper)
                        ?.also {
                            handleOnAccountResponse(
                                response = it,
                                password = password,
                                username = emailOrNumberPhone
                            )
                        }

                }
            }
        )
    }

    /**
     * Sends the one-time code and the new phone with the token in mSenDoToken, so it relies on an
     * earlier token request having set that field.
     */
    private fun validOTPUpdatePhone(verifyCode: String, phone: String) {
        val url = DefineManager.DOMAIN_OAUTH_VERIFY_ACCOUNT()
        val service = HttpEngine.createRetrofit(baseUrl = url)!!.create(OAuthService::class.java)
        val request =
            service.updatePhone(
                mSenDoToken,
                ValidOTPUpdatePhoneRequestModel(
                    otpCode = verifyCode,
                    phone = phone
                )
            )
        request.enqueue(object : Callback<ValidOTPResponseModel> {
            // On failure, the round ends and the generic error toast is shown, as in the sign-in
            // request.
            override fun onFailure(call: Call<ValidOTPResponseModel>, t: Throwable) {
                processFinish()
                request.cancel()
                // Toast thông báo lỗi load api.
                Toast.makeText(
                    context,
                    context.getString(R.string.message_unknown_error),
                    Toast.LENGTH_LONG
                ).show()
            }

            override fun onResponse(
                call: Call<ValidOTPResponseModel>,
                response: Response<ValidOTPResponseModel>
            ) {
                // Cập nhật phone success, call API login lại.
                val body = response.body()

                // Every branch except status 0 calls processFinish. On status 0 the round stays
                // open and is closed by the onResponse or onFailure of the repeated token request.
                when {
                    body != null -> {
                        when (body.status?.code ?: -1) {
                            0 -> {   //valid OTP thành công, lấy lại senDoToken
                                // Uses the credentials stored by the last signIn, so a confirmed
                                // phone leads straight to a fresh token and seller login.
                                getSenDoToken(mEmailOrNumberPhone, mPassword)
                            }
                            1003008 -> { // xử lý toast message
                                view.onShowToastMsgError(body.status?.message.orEmpty())
                                processFinish()
                            }

                            // The codes are split among three view callbacks. Example: 1002004
                            // goes to onMsgErrorValidOTP, 5000001 goes to onShowMsgErrorSendOTP,
                            // and 1003008 or any unlisted code goes to onShowToastMsgError.
                            1003003, 1002003, 1002004, 1002005, 1002006, 2 -> {
                                view.onMsgErrorValidOTP(body.status?.message.orEmpty())
                                processFinish()
                            }

                            1001009, 1001008, 5000001, 1003005, 1001005, 1003006, 1003007 -> {
                                view.onShowMsgErrorSendOTP(body.status?.message.orEmpty())
                                processFinish()
                            }

                            else -> {
                                view.onShowToastMsgError(body.status?.message.orEmpty())
                                processFinish()
                            }
                        }
                    }
                    else -> {
                        // A null body ends the round before the generic error toast.
                        processFinish()
                        // Toast thông báo lỗi API.
                        Toast.makeText(
                            context,
                            context.getString(R.string.message_unknown_error),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }

            }
        })
    }
}
