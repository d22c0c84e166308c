package com.garlano.sellerwallet.confirmotp.result

import com.garlano.sellerwallet.data.respository.StatusResponseAPI

/**
 * Emitted by RequestOtpUseCase; all three fields are non-null, so construction must supply each.
 */
class ConfirmOtpDataResultModel(
    val statusResponse: StatusResponseAPI,
    val requestOTPDataResultModel: RequestOtpDataResultModel,
    val message: String
)
