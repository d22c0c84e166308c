/*
 * Mutable OTP code and phone pair, sent by both VerifyOtpUseCase and CheckOtpUseCase.
 */
package com.garlano.selleroauth.verifyotp.request

data class VerifyOtpRequest(
    var otpCode: String,
    var phone: String
)
