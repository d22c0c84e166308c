package com.garlano.sellerwallet.confirmotp.params

/**
 * Sent to putUpdateOTPPhone; verifyRequestId matches the field RequestOtpDataResultModel carries.
 */
class ConfirmOtpParams(
    val otp: String,
    val phone: String,
    val verifyRequestId: String,
    val walletId: String
)
