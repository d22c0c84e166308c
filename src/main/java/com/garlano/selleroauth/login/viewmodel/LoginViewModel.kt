/*
 * Signs a seller in through two chained requests: login checks that the email or phone and the
 * password are non-empty, then sends an OAuth request with the device id. Status code 0 passes the
 * returned SenDo token to loginWithSenDoToken, which hands it to the session manager and calls the
 * token use case. That reply's flag and nextStep choose which event fires: loginFinished,
 * shopCreated, evreVex or an error dialog. Errors from either request lower loading and go to
 * dialogState with the exception message. Both use cases are disposed in onCleared.
 */
package com.garlano.selleroauth.login.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garlano.seller.core.CoreApp
import com.garlano.selleroauth.common.SingleLiveEvent
import com.garlano.selleroauth.loginoauth.LoginOAuthUseCase
import com.garlano.selleroauth.loginoauth.request.LoginOAuthRequestModel2
import com.garlano.selleroauth.loginoauth.response.LoginOAuthResultModel2
import com.garlano.selleroauth.logintokensendo.LoginSellerWithSenDoTokenUseCase
import com.garlano.selleroauth.logintokensendo.response.LoginTokenSenDoResultModel
import com.garlano.selleroauth.model.shop.ResultState
import com.garlano.selleroauth.model.shop.ShopInfo
import com.garlano.selleroauth.shop.session.ShopSession
import io.reactivex.observers.DisposableSingleObserver

class LoginViewModel(private val loginOAuthUseCase: LoginOAuthUseCase,
                     private val loginSellerWithSenDoTokenUseCase: LoginSellerWithSenDoTokenUseCase) : ViewModel() {
    /**
     * Raised only in login and lowered in every callback of both requests, so loginWithSenDoToken
     * called on its own never raises it.
     */
    private val loadingEvent: SingleLiveEvent<Boolean> = SingleLiveEvent()
    val loading: SingleLiveEvent<Boolean> get() = loadingEvent

    private val emailValidData: MutableLiveData<Boolean> = MutableLiveData()
    val emailValid: MutableLiveData<Boolean> get() = emailValidData

    private val passwordValidData: MutableLiveData<Boolean> = MutableLiveData()
    val passwordValid: MutableLiveData<Boolean> get() = passwordValidData

    private val phoneValidData: MutableLiveData<Boolean> = MutableLiveData()
    val phoneValid: MutableLiveData<Boolean> get() = phoneValidData
    /**
     * Keeping dialog state. Using reusable class to keep state
     */
    private val dialogStateEvent: SingleLiveEvent<ResultState> = SingleLiveEvent()
    val dialogState: SingleLiveEvent<ResultState> get() = dialogStateEvent

    /**
     * Set when the sign-in is done (the dashboard step): the page finishes with RESULT_OK
     */
    private val loginFinishedEvent: SingleLiveEvent<Boolean> = SingleLiveEvent()
    val loginFinished: SingleLiveEvent<Boolean> get() = loginFinishedEvent

    /**
     * Dispatched for the shop info, EvreVex, shop cancel and phone verification steps
     */
    private val evreVexEvent: SingleLiveEvent<Boolean> = SingleLiveEvent()
    val evreVex: SingleLiveEvent<Boolean> get() = evreVexEvent

    /**
     * Keeping state after shop has been created
     */
    private val shopCreatedEvent: SingleLiveEvent<ShopInfo> = SingleLiveEvent()
    val shopCreated: SingleLiveEvent<ShopInfo> get() = shopCreatedEvent

    /**
     * Set after the OAuth login: false when the error dialog is shown, true otherwise
     */
    private val loginPassedEvent: SingleLiveEvent<Boolean> = SingleLiveEvent()
    val loginPassed: SingleLiveEvent<Boolean> get() = loginPassedEvent

    /**
     * Validating that the email or phone number is not empty
     */
    private fun validateEmail(email: String): Boolean {
        // Publishes the result before returning it, so the view can mark the field; a string of
        // only spaces counts as valid.
        emailValidData.value = email.isNotEmpty()
        return email.isNotEmpty()
    }

    /**
     * Validating password
     */
    fun validatePassword(password: String): Boolean {
        passwordValidData.value = password.isNotEmpty()
        return password.isNotEmpty()
    }

    /**
     * Validating phone number
     */
    fun validatePhone(phoneNumber: String) {
        phoneValidData.value = phoneNumber.isNotEmpty()
    }

    /**
     * Credentials default to empty strings, so a direct call with only a token saves empty
     * credentials after a flagged success.
     */
    fun loginWithSenDoToken(senDoToken: String, password: String = "", emailOrPhoneNumber: String = "") {
        // The token reaches the session manager before the request is sent, regardless of how the
        // request ends.
        CoreApp.getInstance().sessionManager.setSendoToken(senDoToken)
        val resultObserver = object : DisposableSingleObserver<LoginTokenSenDoResultModel>() {
            override fun onSuccess(t: LoginTokenSenDoResultModel) {
                loadingEvent.value = false
                // A false flag skips saving credentials and routing, and shows the server's error
                // in a retryable dialog instead.
                if (t.loginTokenSenDoResultStatusModel.flag) {
                    ShopSession.saveCredentials(password, emailOrPhoneNumber)
                    // A nextStep string outside these cases fires no event, so only loading is
                    // lowered.
                    when (t.loginTokenSenDoResultDataModel.nextStep) {
                        // A shop ready for the dashboard ends the sign-in (the page finishes with RESULT_OK).
                        "DASHBOARD" -> {
                            loginFinishedEvent.value = true
                        }
                        "CREATE_SHOP" -> {
                            val email = t.loginTokenSenDoResultDataModel.storeEmail
                            val name = t.loginTokenSenDoResultDataModel.storeName
                            val typeId = t.loginTokenSenDoResultDataModel.storeType
                            // ShopInfo receives true, then email, name, type and rank in that
                            // order.
                            val cityId = t.loginTokenSenDoResultDataModel.storeRank
                            shopCreatedEvent.value = ShopInfo(true, email, name, typeId, cityId)
                        }
                        "SHOP_INFO", "VERFIY_EVREVEX", "SHOP_CANCEL", "VERFIY_PHONE" -> {
                            // All four steps post the same true value, so observers cannot tell
                            // which one occurred.
                            evreVexEvent.value = true
                        }
                    }
                } else {
                    val result = ResultState()
                    result.success = true
                    result.retryable = true
                    result.errorMessage = t.loginTokenSenDoResultStatusModel.error
                    dialogStateEvent.value = result
                }
            }

            override fun onError(e: Throwable) {
                loadingEvent.value = false
                val result = ResultState()
                result.success = true
                result.retryable = true
                // A null message becomes an empty string so a ResultState is still posted; these
                // dialogs are retryable, while the ones built in login leave retryable unset.
                result.errorMessage = e.message ?: ""
                dialogStateEvent.value = result
            }
        }
        loginSellerWithSenDoTokenUseCase.execute(resultObserver, senDoToken)

    }

    /**
     * Logs in with the email or phone number and the password
     */
    fun login(deviceId: String, emailOrPhoneNumber: String, password: String) {
        // Both validators run before the check, so each field's validity is published even when
        // the first one already fails.
        val validEmail = validateEmail(emailOrPhoneNumber)
        val validPassword = validatePassword(password)
        if (validEmail && validPassword) {
            val fullContract = LoginOAuthRequestModel2(
                    deviceId = deviceId, password = password, username = emailOrPhoneNumber
            )
            val apiObserver = object : DisposableSingleObserver<LoginOAuthResultModel2>() {
                override fun onSuccess(t: LoginOAuthResultModel2) {
                    loadingEvent.value = false
                    // Code 0 continues to the token login; 1001001 through 1001011 (until excludes
                    // 1001012) show the server message and report false; any other code, such as
                    // 1001012, reports true with no dialog and no token call.
                    when (t.loginOAuthResultStatusModel.code) {
                        0 -> {
                            loginWithSenDoToken(t.loginOAuthResultDataModel.senDoToken, password, emailOrPhoneNumber)
                            // Posted once loginWithSenDoToken returns, so it is true whatever the
                            // token request later yields.
                            loginPassedEvent.value = true
                        }
                        in 1001001 until 1001012 -> {
                            val result = ResultState()
                            result.success = true
                            result.errorMessage = t.loginOAuthResultStatusModel.message
                            dialogStateEvent.value = result
                            loginPassedEvent.value = false
                        }
                        else -> {
                            loginPassedEvent.value = true
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    loadingEvent.value = false
                    val result = ResultState()
                    result.success = true
                    result.errorMessage = e.message ?: ""
                    dialogStateEvent.value = result
                    loginPassedEvent.value = false
                }

            }
            // Reached only when both inputs are non-empty, so an invalid form sends nothing and
            // leaves loading unchanged.
            loadingEvent.value = true
            loginOAuthUseCase.execute(apiObserver, fullContract)
        }
    }

    override fun onCleared() {
        super.onCleared()
        loginOAuthUseCase.dispose()
        loginSellerWithSenDoTokenUseCase.dispose()
    }
}
