/*
 * Data class carrying OTP code, phone and verification id, defaulting to empty.
 */
package com.garlano.sellerwallet.data.api.request.withdraw

data class WithDrawOtpVerifyCmdRequest(
    var otp: String? = "",
    var phone: String? = "",
    var verifyRequestId: String? = "",
)
