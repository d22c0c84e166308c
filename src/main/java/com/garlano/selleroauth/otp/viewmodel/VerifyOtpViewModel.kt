/*
 * Drives the OTP step of seller sign-in: it sends the entered code for checking, saves the phone
 * number, and asks the server which step comes next. The screen should call setFlow and
 * setPhoneNumber first, because verifyOtp and submitPhoneNumber read the stored flow and phone
 * number. A flow of exactly "UPDATE_PHONE" routes both calls to the update-phone use cases, and
 * any other value, including the empty default, routes them to the create ones. Results reach the
 * screen only through the LiveData and SingleLiveEvent fields, which the use case observers set.
 */
package com.garlano.selleroauth.otp.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garlano.seller.core.CoreApp
import com.garlano.selleroauth.common.SingleLiveEvent
import com.garlano.selleroauth.common.convert.intOrZero
import com.garlano.selleroauth.common.convert.orEmpty
import com.garlano.selleroauth.logintokensendo.LoginSellerWithSenDoTokenUseCase
import com.garlano.selleroauth.logintokensendo.response.LoginTokenSenDoResultModel
import com.garlano.selleroauth.model.shop.ShopInfo
import com.garlano.selleroauth.otp.OtpCredentials
import com.garlano.selleroauth.validate.request2.ValidateRequest
import com.garlano.selleroauth.validate.request2.ValidateTokenRequest
import com.garlano.selleroauth.validate.response2.ValidateResult
import com.garlano.selleroauth.validate.usecase.ValidateUseCase
import com.garlano.selleroauth.validate.usecase2.ValidateTokenUseCase
import com.garlano.selleroauth.verifyotp.request.VerifyOtpRequest
import com.garlano.selleroauth.verifyotp.response.VerifyOtpStatus
import com.garlano.selleroauth.verifyotp.usecase.VerifyOtpUseCase
import com.garlano.selleroauth.verifyotp.usecase2.CheckOtpUseCase
import io.reactivex.observers.DisposableSingleObserver

class VerifyOtpViewModel(
    private val validOTPUseCase: VerifyOtpUseCase,
    private val validOTPUpdatePhoneNumberUseCase: CheckOtpUseCase,
    private val validateCreatePhoneNumberUseCase: ValidateUseCase,
    private val validateUpdatePhoneNumberUseCase: ValidateTokenUseCase,
    private val loginSellerWithSenDoTokenUseCase: LoginSellerWithSenDoTokenUseCase
) : ViewModel() {
    /**
     * Set to true when an update-flow OTP check passes; nothing in this class sets it back to
     * false.
     */
    private val loading = MutableLiveData<Boolean>()
    val loadingView: MutableLiveData<Boolean> get() = loading

    private val otpError = MutableLiveData<Boolean>()

    val otpErrorView: MutableLiveData<Boolean> get() = otpError

    /**
     * Fires only when a create-flow OTP check passes, carrying the stored phone number and the
     * entered code.
     */
    private val verifyResult = SingleLiveEvent<OtpCredentials>()
    val verifyResultView = verifyResult

    private val otpErrorMessage = MutableLiveData<String>()

    val otpErrorMessageView: MutableLiveData<String> get() = otpErrorMessage

    private val phoneSaved = MutableLiveData<Boolean>()

    val phoneSavedView: MutableLiveData<Boolean> get() = phoneSaved

    /**
     * Set to true when verifyOtp starts; every success or error callback of verifyOtp and
     * checkSellerStatus sets it to false.
     */
    private val requestLoading = SingleLiveEvent<Boolean>()
    val requestLoadingView = requestLoading

    private val maskedPhone = MutableLiveData<String>()

    val maskedPhoneView: MutableLiveData<String> get() = maskedPhone

    private val validationResult = SingleLiveEvent<ValidateResult>()

    val validationResultView = validationResult

    private val messageEvent = SingleLiveEvent<String>()

    val messageEventView = messageEvent

    private val navigateEvent = SingleLiveEvent<Boolean>()

    val navigateEventView = navigateEvent

    private val verifyPhoneEvent = SingleLiveEvent<Boolean>()

    val verifyPhoneEventView = verifyPhoneEvent

    /**
     * Set by setPhoneNumber and empty until then; it goes into the OTP credentials and into both
     * phone-save requests.
     */
    private var phoneNumber = ""

    /**
     * Picks the create or update use cases; only the exact string "UPDATE_PHONE" selects the
     * update path.
     */
    private var flow = ""

    private val shopInfoEvent = SingleLiveEvent<ShopInfo>()

    val shopInfoEventView = shopInfoEvent

    /**
     * Both save paths post the server result and mark the phone as saved; on failure only
     * messageEvent gets the error's message, and phoneSaved is left as it was.
     */
    private fun validateCreatePhone(request: ValidateRequest) {
        validateCreatePhoneNumberUseCase.execute(object : DisposableSingleObserver<ValidateResult>() {
            override fun onSuccess(t: ValidateResult) {
                validationResult.value = t
                phoneSaved.value = true
            }

            override fun onError(e: Throwable) {
                messageEvent.value = e.message.orEmpty()
            }
        }, request)
    }

    private fun validateUpdatePhone(request: ValidateTokenRequest) {
        validateUpdatePhoneNumberUseCase.execute(object : DisposableSingleObserver<ValidateResult>() {
            override fun onSuccess(t: ValidateResult) {
                validationResult.value = t
                phoneSaved.value = true
            }

            override fun onError(e: Throwable) {
                messageEvent.value = e.message.orEmpty()
            }
        }, request)
    }

    /**
     * Sends the session token and turns the returned nextStep into one screen event: phone
     * verification, shop creation with prefilled store data, or navigation for the four listed
     * states. A false status flag, an unlisted step or an error emits nothing beyond clearing
     * requestLoading.
     */
    fun checkSellerStatus() {
        val token = CoreApp.getInstance().sessionManager.token
        loginSellerWithSenDoTokenUseCase.execute(object : DisposableSingleObserver<LoginTokenSenDoResultModel>() {

            override fun onSuccess(t: LoginTokenSenDoResultModel) {
                requestLoading.value = false
                if (t.loginTokenSenDoResultStatusModel.flag) {
                    when (t.loginTokenSenDoResultDataModel.nextStep) {
                        "VERFIY_PHONE" -> {
                            verifyPhoneEvent.value = true
                        }
                        "CREATE_SHOP" -> {
                            // The created flag is always true here, and by position storeType
                            // fills storeTypeId while storeRank fills storeCityId.
                            shopInfoEvent.value = ShopInfo(
                                true, t.loginTokenSenDoResultDataModel.storeEmail,
                                t.loginTokenSenDoResultDataModel.storeName,
                                t.loginTokenSenDoResultDataModel.storeType,
                                t.loginTokenSenDoResultDataModel.storeRank
                            )
                        }
                        "SHOP_INFO", "VERFIY_EVREVEX", "SHOP_CANCEL", "DASHBOARD" -> {
                            navigateEvent.value = true
                        }
                    }
                }
            }

            override fun onError(e: Throwable) {
                requestLoading.value = false
            }

        }, token)
    }

    fun verifyOtp(otpCode: String?, phone: String?) {
        requestLoading.value = true
        val request = VerifyOtpRequest(otpCode.orEmpty(), phone.orEmpty())
        if (flow != "UPDATE_PHONE") {
            validOTPUseCase.execute(object : DisposableSingleObserver<VerifyOtpStatus>() {
                override fun onSuccess(t: VerifyOtpStatus) {
                    requestLoading.value = false
                    // A code of 0 means the OTP passed; any other code shows the server's message
                    // through otpError and otpErrorMessage, while a failed call only clears
                    // requestLoading and shows no message.
                    if (t.code.intOrZero() == 0) {
                        otpError.value = false
                        // Uses the stored phoneNumber, not the phone argument, so setPhoneNumber
                        // must have run first.
                        val credentials = OtpCredentials(true, phoneNumber, otpCode.orEmpty())
                        verifyResult.value = credentials
                    } else {
                        otpError.value = true
                        otpErrorMessage.value = t.message
                    }
                }

                override fun onError(e: Throwable) {
                    requestLoading.value = false
                }
            }, request)
        } else {
            validOTPUpdatePhoneNumberUseCase.execute(object : DisposableSingleObserver<VerifyOtpStatus>() {
                override fun onSuccess(t: VerifyOtpStatus) {
                    requestLoading.value = false
                    if (t.code.intOrZero() == 0) {
                        // In the update flow a passing code only raises loading; no credentials
                        // are posted and otpError is not cleared.
                        loading.value = true
                    } else {
                        otpError.value = true
                        otpErrorMessage.value = t.message
                    }
                }

                override fun onError(e: Throwable) {
                    requestLoading.value = false
                }
            }, request)
        }
    }

    /**
     * For "0912345678" the characters at index 6 and 7 are replaced, giving "091234 - - 78"; a
     * non-null phone shorter than eight characters makes replaceRange throw, while a null phone
     * leaves the mask null.
     */
    fun setPhoneNumber(phone: String?) {
        phoneNumber = phone.orEmpty()
        // Hide two digits of the number for display
        maskedPhone.value = phone?.replaceRange(6..7, " - - ")
    }

    fun setPhoneSaved(flag: Boolean) {
        phoneSaved.value = flag
    }

    fun setFlow(flowType: String?) {
        flow = flowType.orEmpty()
    }

    /**
     * cData becomes the session id or token, and the stored phoneNumber fills the otpCode field of
     * ValidateRequest or the second argument of ValidateTokenRequest.
     */
    fun submitPhoneNumber(cData: String) {
        if (flow != "UPDATE_PHONE") {
            val request = ValidateRequest(
                sessionId = cData,
                otpCode = phoneNumber
            )
            validateCreatePhone(request)
        } else {
            val request = ValidateTokenRequest(cData, phoneNumber)
            validateUpdatePhone(request)
        }
    }

    /**
     * Disposes each of the five use cases this ViewModel holds when it is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        validOTPUseCase.dispose()
        validOTPUpdatePhoneNumberUseCase.dispose()
        validateCreatePhoneNumberUseCase.dispose()
        validateUpdatePhoneNumberUseCase.dispose()
        loginSellerWithSenDoTokenUseCase.dispose()
    }
}
