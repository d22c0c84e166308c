/*
 * Converts a TopUpResponse into a TopUpResponseModel from three independently mapped parts. These
 * are a status resolved by ApiStatusMapper from the code, the message, and the transaction data,
 * with each missing field replaced through orEmpty.
 */
package com.garlano.sellerwallet.data.respository.topup

import com.garlano.sellerwallet.base2.Mapper
import com.garlano.sellerwallet.data.api.response.topup.TopUpDataResponse
import com.garlano.sellerwallet.data.api.response.topup.TopUpResponse
import com.garlano.sellerwallet.data.respository.ApiStatusMapper
import com.garlano.sellerwallet.data.respository.StatusResponseAPI
import com.garlano.sellerwallet.topup.result.TopUpDataResultModel
import com.garlano.sellerwallet.topup.result.TopUpResponseModel
import com.garlano.sellerwallet.util.orEmpty
import com.garlano.sellerwallet.util.orZero

class TopUpResponseMapper : Mapper<TopUpResponse, TopUpResponseModel>() {

    private fun mapStatus(code: Int?): StatusResponseAPI {
        return ApiStatusMapper(code.orZero()).resolveStatus()
    }

    private fun mapData(response: TopUpDataResponse?): TopUpDataResultModel {
        return TopUpDataResultModel(
            createdAt = response?.createdAt.orEmpty(),
            transactionId = response?.transactionId.orEmpty(),
            availableBalance = response?.availableBalance.orEmpty()
        )
    }

    override fun map(input: TopUpResponse): TopUpResponseModel {

        // A null code is zeroed here and again inside mapStatus, so ApiStatusMapper always
        // receives a non-null Int.
        val api = mapStatus(input.code.orZero())
        val msg = input.message.orEmpty()
        val data = mapData(input.topUpDataResponse)

        // The arguments are positional, so the order status, data, message must match the
        // TopUpResponseModel constructor.
        return TopUpResponseModel(api, data, msg)
    }
}
