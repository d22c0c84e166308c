/*
 * Converts a ConfirmOTPResponse into a ConfirmOtpResultModel. The model pairs a status resolved
 * from the response code with an error message. map calls two private helpers that share no state.
 */
package com.garlano.sellerwallet.data.respository.confirmotp.mapper

import com.garlano.sellerwallet.base2.Mapper
import com.garlano.sellerwallet.confirmotp.result.ConfirmOtpResultModel
import com.garlano.sellerwallet.data.api.response.confirmotp.ConfirmOTPErrorDetailsResponse
import com.garlano.sellerwallet.data.api.response.confirmotp.ConfirmOTPResponse
import com.garlano.sellerwallet.data.respository.ApiStatusMapper
import com.garlano.sellerwallet.data.respository.StatusResponseAPI
import com.garlano.sellerwallet.util.orEmpty
import com.garlano.sellerwallet.util.orZero

class ConfirmOTPResponseMapper : Mapper<ConfirmOTPResponse, ConfirmOtpResultModel>() {

    private fun errorMessage(
        code: Int?, message: String?,
        list: List<ConfirmOTPErrorDetailsResponse>?
    ): String {
        return when (code) {
            // For code 400004 the text comes from the first error detail in the nested data,
            // whatever its property. A null or empty list, or missing nested data, falls back
            // through orEmpty.
            400004 -> {

                list?.firstOrNull()?.message.orEmpty()

            }
            else -> message.orEmpty()
        }
    }

    private fun mapStatus(code: Int?): StatusResponseAPI {
        return ApiStatusMapper(code.orZero()).resolveStatus()
    }

    override fun map(input: ConfirmOTPResponse): ConfirmOtpResultModel {

        return ConfirmOtpResultModel(
                mapStatus(input.code.orZero()),
                errorMessage(
                        input.code,
                        input.message,
                        input.requestOTPDataResponse?.errorDetails
                )
        )
    }
}
