/*
 * Converts a remote validation response into the app's ValidateResult by building a UserProfile
 * from the response's data model and a ValidateResultStatus from its status model. Any level may
 * be null, so the result, its data model and the status are read with safe calls. Each field then
 * goes through orEmpty, intOrZero or booleanOrFalse before it is passed to the constructors.
 */
package com.garlano.selleroauth.verification.mapper

import com.garlano.selleroauth.common.convert.booleanOrFalse
import com.garlano.selleroauth.common.convert.intOrZero
import com.garlano.selleroauth.common.convert.orEmpty
import com.garlano.selleroauth.base.mapper.Converter
import com.garlano.selleroauth.data.remote.validate.response.ValidateRemoteResponseModel
import com.garlano.selleroauth.data.remote.validate.response.ValidateRemoteResultModel
import com.garlano.selleroauth.data.remote.validate.response.ValidateRemoteStatusModel
import com.garlano.selleroauth.validate.response2.UserProfile
import com.garlano.selleroauth.validate.response2.ValidateResult
import com.garlano.selleroauth.validate.response2.ValidateResultStatus

class ValidateResultMapper : Converter<ValidateRemoteResponseModel, ValidateResult>() {
    /**
     * Details and status are mapped independently, so one can be absent without affecting the
     * other.
     */
    override fun map(input: ValidateRemoteResponseModel): ValidateResult {
        return ValidateResult(
            mapValidateDetails(input.validateRemoteResultModel),
            mapValidateStatus(input.validateRemoteStatusModel)
        )
    }

    /**
     * Arguments are positional, so their order must match the UserProfile constructor. A missing
     * result or data model reaches every helper as null.
     */
    private fun mapValidateDetails(result: ValidateRemoteResultModel?): UserProfile {
        return UserProfile(
            orEmpty(result?.validateRemoteDataModel?.avatar),
            intOrZero(result?.validateRemoteDataModel?.birthday),
            booleanOrFalse(result?.validateRemoteDataModel?.checkoutVerified),
            intOrZero(result?.validateRemoteDataModel?.createdAt),
            intOrZero(result?.validateRemoteDataModel?.customerId),
            intOrZero(result?.validateRemoteDataModel?.defaultShipping),
            orEmpty(result?.validateRemoteDataModel?.email),
            booleanOrFalse(result?.validateRemoteDataModel?.emailVerified),
            orEmpty(result?.validateRemoteDataModel?.firstName),
            intOrZero(result?.validateRemoteDataModel?.fptId),
            intOrZero(result?.validateRemoteDataModel?.gender),
            orEmpty(result?.validateRemoteDataModel?.lastName),
            orEmpty(result?.validateRemoteDataModel?.phone),
            booleanOrFalse(result?.validateRemoteDataModel?.phoneVerified),
            intOrZero(result?.validateRemoteDataModel?.updatedAt)
        )
    }

    /**
     * A null status still yields a ValidateResultStatus, built from whatever the helpers return
     * for a null code and message.
     */
    private fun mapValidateStatus(status: ValidateRemoteStatusModel?): ValidateResultStatus {
        return ValidateResultStatus(
            intOrZero(status?.code),
            orEmpty(status?.message)
        )
    }
}
