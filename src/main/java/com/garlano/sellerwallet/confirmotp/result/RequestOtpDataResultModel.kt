package com.garlano.sellerwallet.confirmotp.result

/**
 * Nested inside ConfirmOtpDataResultModel, which ConfirmOtpUseCase emits.
 */
class RequestOtpDataResultModel(
    val verifyRequestId: String
)
