/*
 * Input for VerifyAccountUseCase: phone, OTP, request id and OTP type.
 */
package com.garlano.sellerwallet.verifyaccount.request

class VerifyAccountRequest(
    val phoneNumber: String,
    val otp: String,
    val verifyRequestId: String,
    val otpType: String
)
