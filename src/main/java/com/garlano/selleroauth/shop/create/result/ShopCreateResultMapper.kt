/*
 * Converts a seller API response into an ApiResult. The success flag is passed through unchanged.
 * The result JSON is parsed as a login user context, but only its next step is read. The server
 * error is copied into an ErrorResponse, so a null response or error still yields an ErrorResponse
 * with an empty field error list.
 */
package com.garlano.selleroauth.shop.create.result

import com.garlano.module.features.base.response.model.SDBaseResponseModel
import com.garlano.seller.core.CoreApp
import com.garlano.seller.core.model.ServerModel
import com.garlano.selleroauth.base.mapper.Converter
import com.garlano.selleroauth.common.convert.booleanOrDefault
import com.garlano.selleroauth.common.convert.orEmpty
import com.garlano.selleroauth.error.ApiResult
import com.garlano.selleroauth.error.ErrorResponse
import com.garlano.selleroauth.error.FieldError
import com.garlano.selleroauth.login.response2.LoginSellerWithSenDoTokenUserContextDtoModel

class ShopCreateResultMapper: Converter<SDBaseResponseModel, ApiResult>() {
    private fun mapErrorResult(e: ServerModel.Error?): ErrorResponse {
        val apiResultErrorDetails = mutableListOf<FieldError>()

        // Each error detail becomes one FieldError, in the same order; a null error or detail list
        // leaves the list empty.
        e?.errorDetails?.forEach { errorDetail ->
            val errorDetailsMessage = errorDetail.message
            val errorDetailsPropertyName = errorDetail.propertyName

            apiResultErrorDetails.add(FieldError(message = errorDetailsMessage, propertyName = errorDetailsPropertyName))
        }

        val apiResultErrorDetailsStr = e?.details.orEmpty()
        val apiResultErrorMsg = e?.message.orEmpty()
        val apiResultErrorType = e?.errorType.orEmpty()

        return ErrorResponse(apiResultErrorDetails, apiResultErrorDetailsStr, apiResultErrorMsg, apiResultErrorType)
    }

    // True only when the next step is not shop creation and the error carries no field details.
    private fun isErrorDetailsEmpty(loginModel: LoginSellerWithSenDoTokenUserContextDtoModel?, error: ServerModel.Error?): Boolean {
        // Example: a nextStep of CREATE_SHOP gives false whatever the error holds, while a null
        // loginModel compares null against the string, so only the error details decide.
        return loginModel?.nextStep != "CREATE_SHOP" && (error?.errorDetails?.isEmpty()).booleanOrDefault(true)
    }

    override fun map(model: SDBaseResponseModel?): ApiResult {
        // Gson returns null for a null resultJson, so a missing result gives a null loginModel
        // rather than an exception.
        val loginModel = CoreApp.getInstance().gson.fromJson(model?.serverModel?.resultJson, LoginSellerWithSenDoTokenUserContextDtoModel::class.java)
        val error = model?.serverModel?.error
        // isSuccess stays nullable and reaches ApiResult as is.
        val isSuccess = model?.serverModel?.isSuccess

        val isEmptyErrorDetails = isErrorDetailsEmpty(loginModel, error)

        val errorResponse = mapErrorResult(error)

        return ApiResult(isSuccess, isEmptyErrorDetails, errorResponse)
    }

}
