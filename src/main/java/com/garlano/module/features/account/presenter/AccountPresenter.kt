/*
 * Drives the phone and OTP steps of account flows and turns login results into a stored session
 * and a next screen. A phone entry counts as valid at 10 or more characters and an OTP at exactly
 * 6; the view's verify action is enabled only when both are valid. A single lazily created
 * 60-second timer drives the resend countdown. While it runs, phone edits are ignored so the
 * ticking label is not overwritten. sendOTP picks one of two Retrofit endpoints by type and, on
 * success, hands the type back to the view, which decides whether to start the countdown. Login
 * results are re-read through Gson as a LoginTokenSenDoModel, the user and token are saved, and
 * nextStep is routed to one of three view destinations.
 */
package com.garlano.module.features.account.presenter

import android.content.Context
import android.os.CountDownTimer
import android.widget.Toast
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.garlano.module.R
import com.garlano.module.features.base.model.SDModel
import com.garlano.module.features.base.response.model.SDBaseResponseModel
import com.garlano.module.features.common.RequestCodeConstant
import com.garlano.module.features.remote.OAuthService
import com.garlano.module.features.user.manager.SDUserManager
import com.garlano.module.features.user.model.LoginTokenSenDoModel
import com.garlano.module.features.user.model.UserModel
import com.garlano.module.features.user.sendotp.request.SendOTPRequestModel
import com.garlano.module.features.user.sendotp.response.SendOTPResponseModel
import com.garlano.module.features.validate.presenter.ValidatePresenter
import com.garlano.seller.core.CoreApp
import com.garlano.seller.core.DefineManager
import com.garlano.seller.core.network.HttpEngine
import java.util.concurrent.TimeUnit
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

open class AccountPresenter<V : IAccount.View>(context: Context, view: V) : ValidatePresenter<V>(context, view), IAccount.Presenter {

    /**
     * Built once and reused, so each resend starts the same timer instance.
     */
    private var mCountDownTimer : CountDownTimer? = null
    /**
     * While true, onNumberPhoneTextChanged returns at once and leaves the countdown label alone.
     */
    private var countDownTimerRunning = false
    /**
     * Null until the first check, and treated as false by checkEnableVerifyOTP.
     */
    private var mIsInputPhoneNumber: Boolean? = null
    private var mIsOTPCode: Boolean? = null
    private var mErrorKeeper: Boolean? = null

    /**
     * Passed as the token argument of sendOTPVerifyAccount; nothing in this class assigns it.
     */
    protected var mSenDoToken : kotlin.String = ""


    /**
     * method process timer send OTP again
     */

    private fun getCountDownTimer() : CountDownTimer? {
        if(mCountDownTimer == null){
            // 60,000 ms in 1,000 ms steps; a tick with 59,400 ms left shows 59 because toSeconds
            // floors.
            val mins = TimeUnit.MINUTES.toMillis(1)
            val step = TimeUnit.SECONDS.toMillis(1)
            mCountDownTimer = object : CountDownTimer(mins, step){
                override fun onFinish() {
                    // The flag is cleared before notifying, so the view's re-read of the number is
                    // not blocked by the early return in onNumberPhoneTextChanged.
                    countDownTimerRunning = false
                    requestUpdateSendVerifyCodeButton(false, true, null)
                }

                override fun onTick(millisUntilFinished: Long) {
                    val secondsLeft = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                    requestUpdateSendVerifyCodeButton(false, false, context.getString(R.string.send_verify_code_with_param, secondsLeft))
                }
            }
        }
        return mCountDownTimer
    }

    /**
     * Changes only the flag and leaves the timer untouched.
     */
    fun setCountDownTimerRunning(running: Boolean) {
        countDownTimerRunning = running
    }

    fun requestUpdateSendVerifyCodeButton(enable: Boolean, countDownFinish: Boolean, message: String?){
        // A null message falls back to the plain send_verify_code label, which is what onFinish
        // relies on.
        view.onUpdateSendVerifyCodeButton(enable, countDownFinish, message?: context.getString(R.string.send_verify_code))
    }

    override fun onCountDownResendVerifyCode(resend: Boolean) {
        if(resend){
            // The flag is set before starting, so edits made during the countdown are ignored from
            // the first tick.
            countDownTimerRunning = true
            getCountDownTimer()?.start()
        }else{
            getCountDownTimer()?.cancel()
            countDownTimerRunning = false
        }
    }



    /**
     * end method process timer send OTP again
     */

    override fun onNumberPhoneTextChanged(phoneNumber: String?) {
        if(countDownTimerRunning) return
        // Length counts any characters: "0912345678" (10) enables the button, and 9 characters
        // disable it.
        requestUpdateSendVerifyCodeButton((phoneNumber?.length ?: 0) >= 10, false, null)
        mIsInputPhoneNumber = (phoneNumber?.length ?: 0) >= 10
        checkEnableVerifyOTP()
    }

    override fun checkOTPCode(otpCode: String?) {
        // Only exactly 6 characters count; 5 and 7 both give false.
        mIsOTPCode = (otpCode?.length ?: 0) == 6
        checkEnableVerifyOTP()
    }

    override fun checkEnableVerifyOTP() {
        // Both flags must be explicitly true; a field never checked is still null and keeps the
        // action disabled.
        val enable = (mIsOTPCode == true) and (mIsInputPhoneNumber == true)
        view.onEnableVerifyOTP(enable)
    }

    override fun sendOTP(phoneNumber: String?, type: String?) {
        // The send stops if validation fails or if processing() returns false.
        if(!validateInput(phoneNumber, RequestCodeConstant.VALIDATE_NUMBER_PHONE)) return
        if (!processing()) return
        sendOTPOAuth(phoneNumber, type)

    }

    private fun sendOTPOAuth(phoneNumber: String?, type: String?){
        // "phone-change" goes to the verify-account endpoint on the web URL with the stored token;
        // any other type, null included, goes to the register endpoint on the OAuth URL with the
        // type passed along.
        when(type){
            "phone-change" -> sendOTPVerifyAccountOAuth(phoneNumber, type)
            else -> sendOTPRegisterOAuth(phoneNumber, type)
        }
    }

    private fun sendOTPVerifyAccountOAuth(phoneNumber: String?, type: String?){
        val webUrl = DefineManager.getWebUrl()

        // The !! throws if createRetrofit returns null.
        val retrofitBuilder = HttpEngine.createRetrofit(baseUrl = webUrl)!!
        val service = retrofitBuilder.create(OAuthService::class.java)

        val sendOTPRequest = SendOTPRequestModel(phoneNumber)

        val callSendOTPOAuth = service.sendOTPVerifyAccount(sendOTPRequest, mSenDoToken)
        callSendOTPOAuth.enqueue(object : Callback<SendOTPResponseModel?> {
            override fun onFailure(call: Call<SendOTPResponseModel?>, t: Throwable) {
                callSendOTPOAuth.cancel()
                // processFinish runs on failure and on every response path, so the processing
                // state is always released.
                processFinish()
                Toast.makeText(context, context.getString(R.string.message_unknown_error), Toast.LENGTH_LONG).show()
            }

            override fun onResponse(
                call: Call<SendOTPResponseModel?>,
                response: Response<SendOTPResponseModel?>
            ) {
                processFinish()
                val responseModel = response.body()
                if (responseModel != null) {
                    // Code 0 reports success with the type; 10 goes to the toast handler; any
                    // other code, or a null status, shows the inline OTP error, with a missing
                    // message becoming empty.
                    when (responseModel.status?.code) {
                        0 -> {
                            view.onSendOTPResponse(type)
                        }
                        10 -> {
                            val message = responseModel.status?.message?: ""
                            view.onShowToastMsgError(message)
                        }
                        else -> {
                            val errorMessage = responseModel.status?.message?: ""
                            view.onShowMsgErrorSendOTP(errorMessage)
                        }
                    }
                } else {
                    // Retrofit gives a null body for non-2xx responses, so those end with the
                    // generic error toast.
                    Toast.makeText(context, context.getString(R.string.message_unknown_error), Toast.LENGTH_LONG).show()
                }
            }
        })
    }

    private fun sendOTPRegisterOAuth(phoneNumber: String?, type: String?){

        val oauthUrl = DefineManager.getOauthUrl()

        val retrofitBuilder = HttpEngine.createRetrofit(baseUrl = oauthUrl)!!
        val service = retrofitBuilder.create(OAuthService::class.java)

        val sendOTPRequest = SendOTPRequestModel(phoneNumber)

        val callSendOTPOAuth = service.sendOTP(sendOTPRequest, type)
        callSendOTPOAuth.enqueue(object : Callback<SendOTPResponseModel?> {
            override fun onFailure(call: Call<SendOTPResponseModel?>, t: Throwable) {
                callSendOTPOAuth.cancel()
                processFinish()
                Toast.makeText(context, context.getString(R.string.message_unknown_error), Toast.LENGTH_LONG).show()
            }

            override fun onResponse(
                call: Call<SendOTPResponseModel?>,
                response: Response<SendOTPResponseModel?>
            ) {
                processFinish()
                val responseModel = response.body()
                if (responseModel != null) {
                    // This endpoint has no code-10 case; every non-zero code shows the inline
                    // error.
                    when (responseModel.status?.code) {
                        0 -> {
                            view.onSendOTPResponse(type)
                        }
                        else -> {
                            val errorMessage = responseModel.status?.message?: ""
                            view.onShowMsgErrorSendOTP(errorMessage)
                        }
                    }
                } else {
                    Toast.makeText(context, context.getString(R.string.message_unknown_error), Toast.LENGTH_LONG).show()
                }
            }
        })
    }

    open fun handleNextStep(nextStep: String, userModel: UserModel) {
        // LIST_STORE maps to CREATE_SHOP; SHOP_INFO, VERFIY_EVREVEX and SHOP_CANCEL map to
        // DASHBOARD. Any other value, including the empty string, is shown raw as a toast.
        when(nextStep){
            "LIST_STORE",
            "CREATE_SHOP" -> {
                view.onNextStepResponse(userModel, null, "CREATE_SHOP")
            }
            "DASHBOARD" -> {
                view.onNextStepResponse(userModel, null, "DASHBOARD")
            }
            "SHOP_INFO" -> {
                view.onNextStepResponse(userModel, null, "DASHBOARD")
            }
            "VERFIY_EVREVEX" -> {
                view.onNextStepResponse(userModel, null, "DASHBOARD")
            }
            "VERFIY_PHONE" -> {
                view.onNextStepResponse(userModel, null, "VERFIY_PHONE")
            }
            "SHOP_CANCEL" -> {
                view.onNextStepResponse(userModel, null, "DASHBOARD")
            }
            else -> Toast.makeText(context, nextStep, Toast.LENGTH_LONG).show()
        }
    }

    open fun handleOnAccountResponse(response: SDBaseResponseModel){
        handleOnAccountResponse(response, null, null)
    }

    open fun handleOnAccountResponse(response: SDBaseResponseModel, password: String?, username: String?) {
        // The result arrives untyped, so it is serialized to JSON (nulls kept) and parsed back
        // with the LoginTokenSenDoModel type.
        val clazz = object : TypeToken<LoginTokenSenDoModel>() {}.type
        val resultServerModel = if(response.serverModel.result != null){
            val legoResResult: Any? = response.serverModel.result
            val gson: Gson = GsonBuilder().serializeNulls().create()
            val json = gson.toJson(legoResResult)
            if (json.isNotEmpty()) {
                Gson().fromJson<SDModel>(json, clazz)
            } else
                null
        }else null

        // The value was parsed with the LoginTokenSenDoModel type, which is what this cast
        // expects.
        val loginTokenSenDoModel = resultServerModel as LoginTokenSenDoModel?
        loginTokenSenDoModel?.let { result ->
            SDUserManager.setUserModel(result.userModel)
            // Order per result: the user model is stored, then the token. Credentials are saved
            // only when both are non-empty. Routing follows only when userModel is non-null.
            CoreApp.getInstance().sessionManager.saveAccessToken(result.token)
            if(!password.isNullOrEmpty() && !username.isNullOrEmpty())
                SDUserManager.saveUsernameAndPassword(username, password)
            result.userModel?.also {
                onAccountResponse(it)
            }
        }
    }

    open fun onAccountResponse(userModel: UserModel){
        // A null nextStep becomes the empty string and ends in handleNextStep's toast branch.
        handleNextStep(userModel.nextStep?: "", userModel)
    }

    fun handleOnAccountResponseOAuth(tokenSenDo: String?, password: String?, username: String?) {
            // A null token skips everything, including saving credentials. Unlike
            // handleOnAccountResponse, it sets the token through setSendoToken and does no
            // routing.
            tokenSenDo?.also {
                CoreApp.getInstance().sessionManager.setSendoToken(it)
                if(!password.isNullOrEmpty() && !username.isNullOrEmpty())
                    SDUserManager.saveUsernameAndPassword(username, password)

            }

    }
}
