/*
 * Turns a shop-creation server response into a CreateSenMallResult that carries a success flag and
 * an ErrorResponse. Success rests on the server's status-code check together with an absence of
 * field error details; the result body itself is not read.
 */
package com.garlano.selleroauth.shop.create.mapper

import com.garlano.module.features.base.response.model.SDBaseResponseModel
import com.garlano.seller.core.model.ServerModel
import com.garlano.selleroauth.base.mapper.Converter
import com.garlano.selleroauth.common.convert.booleanOrDefault
import com.garlano.selleroauth.common.convert.booleanOrFalse
import com.garlano.selleroauth.common.convert.orEmpty
import com.garlano.selleroauth.createsenmall.response.CreateSenMallResult
import com.garlano.selleroauth.error.ErrorResponse
import com.garlano.selleroauth.error.FieldError

internal class ErrorResponseMapper : Converter<SDBaseResponseModel?, CreateSenMallResult>() {

    private fun toErrorModel(e: ServerModel.Error?): ErrorResponse {
        val fieldErrors = ArrayList<FieldError>()
        // Each error detail becomes one FieldError, in order; with no error the list stays empty.
        e?.getErrorDetails()?.forEach { errorDetail ->
            fieldErrors.add(FieldError(message = errorDetail.getMessage(), propertyName = errorDetail.getPropertyName()))
        }
        return ErrorResponse(
            fieldErrors,
            details = orEmpty(e?.getDetails()),
            message = orEmpty(e?.getMessage()),
            errorType = orEmpty(e?.getErrorType())
        )
    }

    private fun isSuccessful(model: SDBaseResponseModel?, e: ServerModel.Error?): Boolean {
        // Both halves must hold: a null model or server model falls back to false, so a successful
        // status with one field error still yields false.
        return model?.serverModel?.isStatusCodeSuccess().booleanOrFalse() && e?.getErrorDetails()?.isEmpty().booleanOrDefault(true)
    }

    override fun convert(model: SDBaseResponseModel?): CreateSenMallResult {
        val e = model?.serverModel?.getError()
        return CreateSenMallResult(
            isSuccess = isSuccessful(model, e),
            error = toErrorModel(e)
        )
    }
}
