package com.garlano.sellerwallet.topup.params

/**
 * Both fields non-null; sent unchanged to postTopUpConfirmOTP by TopUpConfirmOtpUseCase.
 */
class TopUpOtpParams(
    val otpCode: String,
    val transactionId: String
)
