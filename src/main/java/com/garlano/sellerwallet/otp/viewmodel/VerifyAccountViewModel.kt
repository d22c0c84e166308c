/*
 * Verifies the signed-in account by one-time code tied to the session's user email. requestOtp
 * asks for a code of type VERIFY_CHANGE_OTP_PHONE and keeps the returned verify request id.
 * verifyAccount then sends the entered code with that id and the same email. Outcomes go out
 * through LiveData: progress around each call, errorMessageRes for an empty code, errorMessage for
 * server or exception text, loading set true after a code is sent, and otpState after
 * verification. requestOtp must succeed first, or verifyAccount sends an empty request id.
 */
package com.garlano.sellerwallet.otp.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garlano.seller.core.SessionStore
import com.garlano.sellerwallet.R
import com.garlano.sellerwallet.confirmotp.RequestOtpUseCase
import com.garlano.sellerwallet.confirmotp.params.RequestOtpParams
import com.garlano.sellerwallet.confirmotp.result.ConfirmOtpDataResultModel
import com.garlano.sellerwallet.data.respository.StatusResponseAPI
import com.garlano.sellerwallet.features.view.confirmotp.state.ConfirmOtpState
import com.garlano.sellerwallet.util.orEmpty
import com.garlano.sellerwallet.util.orFalse
import com.garlano.sellerwallet.verifyaccount.VerifyAccountUseCase
import com.garlano.sellerwallet.verifyaccount.request.VerifyAccountRequest
import com.garlano.sellerwallet.verifyaccount.response.VerifyAccountResponse
import io.reactivex.observers.DisposableSingleObserver

class VerifyAccountViewModel(private val mRequestOTPUseCase: RequestOtpUseCase, private val mVerificationAccountUseCase: VerifyAccountUseCase) : ViewModel() {

    /**
     * Written by a successful requestOtp and sent by verifyAccount, as an empty string while still
     * null.
     */
    private var verificationToken: String? = null


    private var _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _errorMessageRes = MutableLiveData<Int>()
    val errorMessageRes: LiveData<Int> = _errorMessageRes

    private val _errorMessage = MutableLiveData<String>()
    val errorMessage: MutableLiveData<String> = _errorMessage

    private val _progress = MutableLiveData<Boolean>()
    val progress: LiveData<Boolean> = _progress

    private val _otpState = MutableLiveData<ConfirmOtpState>()
    val otpState: LiveData<ConfirmOtpState> = _otpState


    fun verifyAccount(otp: String?) {

        // Only the code is checked locally, because the identifier comes from the session rather
        // than user input.
        if (otp?.isEmpty().orFalse()) {
            _errorMessageRes.value = R.string.phone_number_confirm_please_input_otp_code
            return
        } else if (otp?.isNotEmpty().orFalse()) {
            _progress.value = true

            val verifyAccountRequest = VerifyAccountRequest(
                phoneNumber = SessionStore.userEmail,
                otp = otp.orEmpty(), 
                verifyRequestId = verificationToken.orEmpty(),
                otpType = "VERIFY_CHANGE_OTP_PHONE")
            mVerificationAccountUseCase.execute(object : DisposableSingleObserver<VerifyAccountResponse>() {
                override fun onSuccess(response: VerifyAccountResponse) {
                    _progress.value = false

                    val otpState = ConfirmOtpState()
                    // Only SUCCESS and FAILED set fields. Any other status posts a default
                    // ConfirmOtpState.
                    when (response.statusResponseAPI) {
                        StatusResponseAPI.SUCCESS -> {
                            otpState.isSuccess = true

                        }
                        StatusResponseAPI.FAILED -> {
                            otpState.isSuccess = false
                            otpState.message = response.message
                        }
                        else -> {
                        }
                    }
                    _otpState.value = otpState
                }

                // Progress is cleared and the error text goes to errorMessage.
                override fun onError(error: Throwable) {
                    _progress.value = false
                    // error.message may be null and is posted as is, unlike the orEmpty used in
                    // UpdateOtpPhoneViewModel.
                    _errorMessage.value = error.message
                }
            }, verifyAccountRequest)
        }
    }

    fun setLoading(value: Boolean) {
        _loading.value = value
    }

    fun requestOtp() {
        // The email is read fresh from the session on each call. When it is empty, nothing is
        // posted and progress is left unchanged.
        val email : String = SessionStore.userEmail
        if ( email.isNotEmpty().orFalse()) {
            _progress.value = true

            val sendOtpPhone = RequestOtpParams(
                    phoneNumber = email,
                    otpType = "VERIFY_CHANGE_OTP_PHONE"
            )
            mRequestOTPUseCase.execute(object : DisposableSingleObserver<ConfirmOtpDataResultModel>() {
                override fun onSuccess(response: ConfirmOtpDataResultModel) {
                    _progress.value = false

                    when (response.statusResponse) {
                        StatusResponseAPI.SUCCESS -> {
                            // Marks the code as sent and stores its request id for verifyAccount.
                            // A repeat request overwrites it.
                            _loading.value = true
                            verificationToken = response.requestOTPDataResultModel.verifyRequestId.orEmpty()
                        }
                        StatusResponseAPI.FAILED -> {
                            _errorMessage.value = response.message
                        }
                        else -> {
                        }
                    }

                }

                override fun onError(error: Throwable) {
                    _progress.value = false
                    _errorMessage.value = error.message
                }
            }, sendOtpPhone)
        }

    }


}
