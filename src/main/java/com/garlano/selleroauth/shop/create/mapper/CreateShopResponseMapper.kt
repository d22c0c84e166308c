/*
 * Turns a shop-creation server response into an UpdateSenMallResult. convert parses the result
 * JSON into a login user-context model with the app-wide Gson instance. isSuccessful then decides
 * success from that model's next step and the error details, and toErrorModel copies the server
 * error into an ErrorResponse. The error model is built every time, even when the call succeeds.
 */
package com.garlano.selleroauth.shop.create.mapper

import com.garlano.module.features.base.response.model.SDBaseResponseModel
import com.garlano.seller.core.CoreApp
import com.garlano.seller.core.model.ServerModel
import com.garlano.selleroauth.base.mapper.Converter
import com.garlano.selleroauth.common.convert.booleanOrDefault
import com.garlano.selleroauth.common.convert.orEmpty
import com.garlano.selleroauth.error.ErrorResponse
import com.garlano.selleroauth.error.FieldError
import com.garlano.selleroauth.login.response2.LoginSellerWithSenDoTokenUserContextDtoModel
import com.garlano.selleroauth.updatesenmall.response.UpdateSenMallResult

internal class CreateShopResponseMapper : Converter<SDBaseResponseModel?, UpdateSenMallResult>() {

    private fun toErrorModel(e: ServerModel.Error?): ErrorResponse {
        val fieldErrors = ArrayList<FieldError>()
        // One FieldError per detail, in the same order; a null error or a null detail list leaves
        // the list empty.
        e?.getErrorDetails()?.forEach { errorDetail ->
            fieldErrors.add(FieldError(message = errorDetail.getMessage(), propertyName = errorDetail.getPropertyName()))
        }
        return ErrorResponse(fieldErrors,
            details = orEmpty(e?.getDetails()),
            message = orEmpty(e?.getMessage()),
            errorType = orEmpty(e?.getErrorType())
        )
    }

    // Succeeds only when the next step is not CREATE_SHOP and no field errors were returned
    private fun isSuccessful(response: LoginSellerWithSenDoTokenUserContextDtoModel?, e: ServerModel.Error?): Boolean {
        // A missing result JSON makes fromJson return null, and a null response fails this
        // half of the check.
        return response != null && response.nextStep != "CREATE_SHOP"
                && e?.getErrorDetails()?.isEmpty().booleanOrDefault(true)
    }

    override fun convert(model: SDBaseResponseModel?): UpdateSenMallResult {
        val gson = CoreApp.getInstance().gson
        val response = gson.fromJson(model?.serverModel?.getResultJson(),
            LoginSellerWithSenDoTokenUserContextDtoModel::class.java)
        val e = model?.serverModel?.getError()
        // Example: a parsed response with nextStep null and no error details gives true, because
        // null differs from "CREATE_SHOP"; nextStep "CREATE_SHOP" gives false no matter what the
        // errors are.
        return UpdateSenMallResult(
            isSuccess = isSuccessful(response, e),
            error = toErrorModel(e)
        )
    }
}
