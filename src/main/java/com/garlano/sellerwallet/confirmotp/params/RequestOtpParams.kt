package com.garlano.sellerwallet.confirmotp.params

/**
 * Sent to postRequestOTP by RequestOtpUseCase; both fields are non-null strings.
 */
class RequestOtpParams(
    val phoneNumber: String,
    val otpType: String,
)
