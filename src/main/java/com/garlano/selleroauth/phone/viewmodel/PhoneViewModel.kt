/*
 * Drives a phone-number OTP screen: updatePhoneNumber stores the typed number and publishes its
 * length and emptiness checks, loadCaptcha fetches a captcha, and verifyOtp builds a request from
 * its argument and the stored number for one of two validate use cases. setSendOtpType must be
 * called before verifyOtp to choose the path: the exact string UPDATE_PHONE picks the token-based
 * update request, and anything else, including the initial empty value, picks the create request.
 * Both paths report to the same otpResult and otpError events, so observers cannot see which path
 * ran. onCleared disposes all three use cases.
 */
package com.garlano.selleroauth.phone.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garlano.selleroauth.common.SingleLiveEvent
import com.garlano.selleroauth.captcha.GetCaptchaUseCase
import com.garlano.selleroauth.captcha.model.CaptchaData
import com.garlano.selleroauth.captcha.model.CaptchaResult
import com.garlano.selleroauth.validate.request2.ValidateRequest
import com.garlano.selleroauth.validate.request2.ValidateTokenRequest
import com.garlano.selleroauth.validate.response2.ValidateResult
import com.garlano.selleroauth.validate.usecase.ValidateUseCase
import com.garlano.selleroauth.validate.usecase2.ValidateTokenUseCase
import com.garlano.selleroauth.model.shop.ResultState
import io.reactivex.observers.DisposableSingleObserver

class PhoneViewModel(private val captchaUseCase: GetCaptchaUseCase,
                     private val validateCreatePhoneNumberUseCase: ValidateUseCase,
                     private val validateUpdatePhoneNumberUseCase: ValidateTokenUseCase) : ViewModel() {

    private val phoneNumberData: MutableLiveData<String> = MutableLiveData()

    /**
     * Empty until setSendOtpType runs; the match is exact and case-sensitive, so update_phone
     * would still take the create path.
     */
    private var sendOtpType = ""

    private val phoneLengthValidData: MutableLiveData<Boolean> = MutableLiveData()
    val phoneLengthValid: MutableLiveData<Boolean> get() = phoneLengthValidData

    private val captchaLoadingEvent: SingleLiveEvent<Boolean> = SingleLiveEvent()
    val captchaLoading: SingleLiveEvent<Boolean> get() = captchaLoadingEvent

    private val otpResultEvent: SingleLiveEvent<ValidateResult> = SingleLiveEvent()
    val otpResult: SingleLiveEvent<ValidateResult> get() = otpResultEvent

    private val otpErrorEvent: SingleLiveEvent<Throwable> = SingleLiveEvent()
    val otpError: SingleLiveEvent<Throwable> get() = otpErrorEvent

    /**
     * Unlike the event fields above, this is plain MutableLiveData, so the last captcha stays
     * available to observers that attach later.
     */
    private val captchaResultEvent: MutableLiveData<CaptchaData> = MutableLiveData()
    val captchaResult: MutableLiveData<CaptchaData> get() = captchaResultEvent

    private val phoneNotEmptyData: MutableLiveData<Boolean> = MutableLiveData()
    val phoneNotEmpty: MutableLiveData<Boolean> get() = phoneNotEmptyData

    private fun validateCreatePhoneNumber(request: ValidateRequest) {
        val observer = object : DisposableSingleObserver<ValidateResult>() {
            override fun onSuccess(t: ValidateResult) {
                otpResultEvent.value = t
            }

            override fun onError(e: Throwable) {
                otpErrorEvent.value = e
            }
        }
        validateCreatePhoneNumberUseCase.execute(observer, request)
    }

    private fun validateUpdatePhoneNumber(request: ValidateTokenRequest) {
        val observer = object : DisposableSingleObserver<ValidateResult>() {
            override fun onSuccess(t: ValidateResult) {
                //execute result
                otpResultEvent.value = t
            }

            override fun onError(e: Throwable) {
                otpErrorEvent.value = e
            }
        }
        validateUpdatePhoneNumberUseCase.execute(observer, request)
    }

    fun verifyOtp(cData: String) {
        if (sendOtpType != "UPDATE_PHONE") {
            // phoneNumberData.value is null if updatePhoneNumber has not run yet, and that null
            // goes into the request as is.
            validateCreatePhoneNumber(ValidateRequest(sessionId = cData, otpCode = phoneNumberData.value))
        } else {
            validateUpdatePhoneNumber(ValidateTokenRequest(cData, phoneNumberData.value))
        }
    }

    override fun onCleared() {
        super.onCleared()
        captchaUseCase.dispose()
        validateCreatePhoneNumberUseCase.dispose()
        validateUpdatePhoneNumberUseCase.dispose()
    }

    fun loadCaptcha() {
        val observer = object : DisposableSingleObserver<CaptchaResult>() {
            override fun onSuccess(t: CaptchaResult) {
                // Loading is lowered on both outcomes; on error no captcha is posted, so the
                // previous captcha value stays.
                captchaLoadingEvent.value = false
                captchaResultEvent.value = t.captchaResultDataModel
            }

            override fun onError(e: Throwable) {
                captchaLoadingEvent.value = false
            }
        }
        captchaLoadingEvent.value = true
        captchaUseCase.execute(observer, "")
    }

    fun updatePhoneNumber(phoneNumber: String) {
        phoneNumberData.value = phoneNumber
        ResultState().errorMessage = ""
        // Ten or more characters passes: a 9-character number gives false and a 10-character one
        // true, and the length counts every character, including spaces or a plus sign.
        phoneLengthValidData.value = phoneNumber.length >= 10
        phoneNotEmptyData.value = phoneNumber.isNotEmpty()
    }

    fun setSendOtpType(typeSendOTPCode: String) {
        sendOtpType = typeSendOTPCode
    }
}
