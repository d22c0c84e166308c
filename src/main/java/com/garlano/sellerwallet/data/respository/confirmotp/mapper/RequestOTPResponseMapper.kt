/*
 * Converts a RequestOTPResponse into a ConfirmOtpDataResultModel holding a resolved status, the
 * verify request id and an error message. Each part is built by its own private helper from the
 * response code, the message and the nested data. The helpers share no state, so one instance can
 * map any number of responses.
 */
package com.garlano.sellerwallet.data.respository.confirmotp.mapper

import com.garlano.sellerwallet.base2.Mapper
import com.garlano.sellerwallet.confirmotp.result.ConfirmOtpDataResultModel
import com.garlano.sellerwallet.confirmotp.result.RequestOtpDataResultModel
import com.garlano.sellerwallet.data.api.response.confirmotp.ConfirmOTPErrorDetailsResponse
import com.garlano.sellerwallet.data.api.response.confirmotp.RequestOTPDataResponse
import com.garlano.sellerwallet.data.api.response.confirmotp.RequestOTPResponse
import com.garlano.sellerwallet.data.respository.ApiStatusMapper
import com.garlano.sellerwallet.data.respository.StatusResponseAPI
import com.garlano.sellerwallet.util.orEmpty
import com.garlano.sellerwallet.util.orZero

class RequestOTPResponseMapper : Mapper<RequestOTPResponse, ConfirmOtpDataResultModel>() {

    private fun errorMessage(
        code: Int?, message: String?,
        list: List<ConfirmOTPErrorDetailsResponse>?
    ): String {
        return when (code) {
            // On this code the message comes from the "phone" error detail
            400004 -> {
                // This matches the first detail whose propertyName is exactly "phone". If none
                // matches, or the list or nested data is null, the result falls back through
                // orEmpty.
                list?.firstOrNull { it.propertyName == "phone" }?.message.orEmpty()
            }
            else -> {
                message.orEmpty()
            }
        }
    }

    private fun mapVerifyRequest(response: RequestOTPDataResponse?): RequestOtpDataResultModel {
        // The id goes through orEmpty, so a missing nested object or a missing id does not reach
        // the model as null.
        return RequestOtpDataResultModel(verifyRequestId = response?.verifyRequestId.orEmpty())
    }

    private fun mapStatus(code: Int?): StatusResponseAPI {
        return ApiStatusMapper(code.orZero()).resolveStatus()
    }

    override fun map(input: RequestOTPResponse): ConfirmOtpDataResultModel {
        return ConfirmOtpDataResultModel(
            mapStatus(input.code),
            mapVerifyRequest(input.requestOTPDataResponse),
            errorMessage(input.code, input.message, input.requestOTPDataResponse?.errorDetails)
        )
    }
}
