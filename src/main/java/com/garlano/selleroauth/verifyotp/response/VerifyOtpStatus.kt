/*
 * Mutable code and message emitted by the verifyOtp and verifyPhoneChangeOtp calls.
 */
package com.garlano.selleroauth.verifyotp.response

data class VerifyOtpStatus(
    var code: Int,
    var message: String
)
