package com.garlano.sellerwallet.confirmotp.result

/**
 * Nested inside ConfirmOtpDataResultModel, which RequestOtpUseCase emits.
 */
class RequestOtpDataResultModel(
    val verifyRequestId: String
)
