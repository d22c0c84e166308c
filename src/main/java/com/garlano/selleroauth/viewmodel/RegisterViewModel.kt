/*
 * Drives a sign-up screen by keeping the typed password, reporting whether it is long enough, and
 * running a registration use case on submit. When registration succeeds, it runs a login use case
 * with the returned token. Views observe loading, errorMessage, passwordValid and shopCreation.
 * loading goes true when submit starts and back to false when either step finishes, and both use
 * cases are disposed in onCleared.
 */
package com.garlano.selleroauth.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garlano.seller.core.CoreApp
import com.garlano.selleroauth.common.SingleLiveEvent
import com.garlano.selleroauth.logintokensendo.LoginSellerWithSenDoTokenUseCase
import com.garlano.selleroauth.logintokensendo.response.LoginTokenSenDoResultModel
import com.garlano.selleroauth.registersendoid.RegisterSenDoIDUseCase
import com.garlano.selleroauth.registersendoid.request.RegisterSenDoIDRequestModel
import com.garlano.selleroauth.registersendoid.response.RegisterSenDoIDResultModel

class RegisterViewModel(
        private val registerUseCase: RegisterSenDoIDUseCase,
        private val loginUseCase: LoginSellerWithSenDoTokenUseCase
) : ViewModel() {

    /**
     * Holds the latest password so submitRegistration can read it at submit time; it is the last
     * value given to onPasswordChanged.
     */
    private val passwordLiveData = MutableLiveData<String>()
    private val loadingLiveData = SingleLiveEvent<Boolean>()
    private val errorMessageLiveData = SingleLiveEvent<String>()
    private val passwordValidLiveData = SingleLiveEvent<Boolean>()
    private val shopCreationLiveData = SingleLiveEvent<Boolean>()

    /**
     * Read-only views of the private holders, so only this view model posts values to them.
     */
    val loading: SingleLiveEvent<Boolean>
        get() = loadingLiveData

    val errorMessage: SingleLiveEvent<String>
        get() = errorMessageLiveData

    val passwordValid: SingleLiveEvent<Boolean>
        get() = passwordValidLiveData

    val shopCreation: SingleLiveEvent<Boolean>
        get() = shopCreationLiveData

    fun onPasswordChanged(password: String) {
        passwordLiveData.value = password
        // Eight or more characters count as valid: "abc12345" (8) gives true and "abc1234" (7)
        // gives false.
        passwordValidLiveData.value = password.length >= 8
    }

    fun submitRegistration(phoneNumber: String, otpCode: String) {
        // loading stays true across both network steps and is cleared only by a registration
        // failure or by the login step's result.
        loadingLiveData.value = true
        val password = passwordLiveData.value

        val request = RegisterSenDoIDRequestModel(
                senDoId = otpCode,
                email = password,
                phone = phoneNumber
        )

        registerUseCase.execute(object : io.reactivex.observers.DisposableSingleObserver<RegisterSenDoIDResultModel>() {
            override fun onSuccess(result: RegisterSenDoIDResultModel) {
                // A status code of 0 counts as success. Any other code ends the flow, shows the
                // server's message and skips the login step.
                if (result.registerSenDoIDResultStatusModel.code == 0) {
                    val token = result.registerSenDoIDResultDataModel.senDoID
                    loginWithSenDoToken(token)
                } else {
                    loadingLiveData.value = false
                    errorMessageLiveData.value = result.registerSenDoIDResultStatusModel.message
                }
            }

            override fun onError(e: Throwable) {
                loadingLiveData.value = false
                // Falls back to the throwable's string form when it has no message, so observers
                // always receive text.
                errorMessageLiveData.value = e.message ?: e.toString()
            }
        }, request)
    }

    private fun loginWithSenDoToken(token: String) {
        // The token is stored in the session before the login call, so it remains stored whatever
        // the login result.
        CoreApp.getInstance().sessionManager.setSendoToken(token)

        loginUseCase.execute(object : io.reactivex.observers.DisposableSingleObserver<LoginTokenSenDoResultModel>() {
            override fun onSuccess(t: LoginTokenSenDoResultModel) {
                loadingLiveData.value = false
                // shopCreation is emitted only when the flag is true and the next step is
                // "CREATE_SHOP"; any other result just clears loading.
                if (t.loginTokenSenDoResultStatusModel.flag) {
                    if (t.loginTokenSenDoResultDataModel.nextStep == "CREATE_SHOP") {
                        shopCreationLiveData.value = true
                    }
                }
            }

            override fun onError(e: Throwable) {
                loadingLiveData.value = false
            }
        }, token)
    }

    override fun onCleared() {
        super.onCleared()
        // Both use cases are owned by this view model, so they are disposed together when it is
        // cleared.
        registerUseCase.dispose()
        loginUseCase.dispose()
    }

}
