/*
 * Drives a two-step phone update by one-time code. requestOtp asks for a code for a phone number
 * and keeps the returned verify request id. verifyAndUpdatePhone then sends the code, the phone,
 * that id and the session wallet id. Results reach the screen only through LiveData: progress
 * brackets each network call, errorMessageRes carries string resources for local input checks,
 * errorMessage carries server or exception text, loading turns true once a code is sent, and
 * otpState carries the verification outcome. requestOtp must succeed first, or the verify call
 * sends an empty request id.
 */
package com.garlano.sellerwallet.otp.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garlano.seller.core.SessionStore
import com.garlano.sellerwallet.R
import com.garlano.sellerwallet.confirmotp.RequestOtpUseCase
import com.garlano.sellerwallet.confirmotp.VerifyOtpUseCase
import com.garlano.sellerwallet.confirmotp.params.ConfirmOtpParams
import com.garlano.sellerwallet.confirmotp.params.RequestOtpParams
import com.garlano.sellerwallet.confirmotp.result.ConfirmOtpDataResultModel
import com.garlano.sellerwallet.confirmotp.result.ConfirmOtpResultModel
import com.garlano.sellerwallet.data.respository.StatusResponseAPI
import com.garlano.sellerwallet.features.view.confirmotp.state.ConfirmOtpState
import com.garlano.sellerwallet.util.orEmpty
import com.garlano.sellerwallet.util.orFalse
import io.reactivex.observers.DisposableSingleObserver

class UpdateOtpPhoneViewModel(private val mRequestOTPUseCase: RequestOtpUseCase, private val mUpdateOTPPhoneUseCase: VerifyOtpUseCase) : ViewModel() {

    /**
     * Written only by a successful requestOtp and read by verifyAndUpdatePhone, which sends an
     * empty string while it is still null.
     */
    private var verificationToken: String? = null


    private var _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _errorMessageRes = MutableLiveData<Int>()
    val errorMessageRes: LiveData<Int> = _errorMessageRes

    private val _errorMessage = MutableLiveData<String>()
    val errorMessage: MutableLiveData<String> = _errorMessage

    private val _otpState = MutableLiveData<ConfirmOtpState>()
    val otpState: LiveData<ConfirmOtpState> = _otpState

    private val _progress = MutableLiveData<Boolean>()
    val progress: LiveData<Boolean> = _progress


    fun verifyAndUpdatePhone(otp: String?, phone: String?) {
        // The checks run in order, so the phone check wins: with phone "" and otp "" only the
        // input-phone message is posted.
        if (phone.isNullOrEmpty().orFalse()) {
            _errorMessageRes.value = R.string.phone_number_confirm_please_input_phone_number
            return
        } else if (otp?.isEmpty().orFalse()) {
            _errorMessageRes.value = R.string.phone_number_confirm_please_input_otp_code
            return
        } else if (otp?.isNotEmpty().orFalse()) {
            _progress.value = true

            val updateData = ConfirmOtpParams(
                    otp = otp.orEmpty(),
                    phone = phone.orEmpty(),
                    verifyRequestId = verificationToken.orEmpty(), walletId = SessionStore.sessionId)

            mUpdateOTPPhoneUseCase.execute(object : DisposableSingleObserver<ConfirmOtpResultModel>() {
                override fun onSuccess(response: ConfirmOtpResultModel) {
                    _progress.value = false
                    val otpState = ConfirmOtpState()
                    // Only SUCCESS and FAILED set fields, and only FAILED copies the server
                    // message. Any other status still posts a ConfirmOtpState left at its
                    // defaults.
                    when (response.statusResponse) {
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

                // Only the progress flag is cleared here, so no error text or otp state reaches
                // the screen.
                override fun onError(error: Throwable) {
                    _progress.value = false
                }
            }, updateData)
        }
    }

    fun setLoading(value: Boolean) {
        _loading.value = value
    }

    fun requestOtp(phone: String?) {
        when {
            // An empty phone posts the input-phone message and sends nothing.
            phone?.isEmpty().orFalse() -> _errorMessageRes.value = R.string.phone_number_confirm_please_input_phone_number
            phone?.isNotEmpty().orFalse() -> {
                _progress.value = true

                val sendOtpPhone = RequestOtpParams(
                        phoneNumber = phone.orEmpty(),
                        otpType = "UPDATE_WALLET_OTP"
                )
                mRequestOTPUseCase.execute(object : DisposableSingleObserver<ConfirmOtpDataResultModel>() {
                    override fun onSuccess(response: ConfirmOtpDataResultModel) {
                        _progress.value = false

                        when (response.statusResponse) {
                            StatusResponseAPI.SUCCESS -> {
                                // loading going true tells the screen a code was sent, and
                                // setLoading lets the screen reset it. A later successful request
                                // replaces the stored token.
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
                        // A failed request posts the exception text, or an empty string if it has
                        // none.
                        _errorMessage.value = error.message.orEmpty()
                    }
                }, sendOtpPhone)
            }
        }

    }


}
