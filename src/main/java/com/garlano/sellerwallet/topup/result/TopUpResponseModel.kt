package com.garlano.sellerwallet.topup.result

import com.garlano.sellerwallet.data.respository.StatusResponseAPI

/**
 * Emitted by TopUpUseCase; shares TopUpDataResultModel with TopUpResultModel.
 */
class TopUpResponseModel(
    val statusResponse: StatusResponseAPI,
    val topUpData: TopUpDataResultModel,
    val message: String
)
