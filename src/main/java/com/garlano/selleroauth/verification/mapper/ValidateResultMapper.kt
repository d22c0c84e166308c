package com.garlano.selleroauth.verification.mapper

import com.garlano.selleroauth.common.convert.booleanOrFalse
import com.garlano.selleroauth.common.convert.intOrZero
import com.garlano.selleroauth.common.convert.orEmpty
import com.garlano.selleroauth.base.mapper.Converter
import com.garlano.selleroauth.validate.response.ValidateRemoteResponse
import com.garlano.selleroauth.validate.response.ValidateRemoteResult
import com.garlano.selleroauth.validate.response.ValidateRemoteStatus
import com.garlano.selleroauth.validate.response2.UserProfile
import com.garlano.selleroauth.validate.response2.ValidateResult
import com.garlano.selleroauth.validate.response2.ValidateResultStatus

class ValidateResultMapper : Converter<ValidateRemoteResponse, ValidateResult>() {
    override fun map(input: ValidateRemoteResponse): ValidateResult {
        return ValidateResult(
            mapValidateDetails(input.result),
            mapValidateStatus(input.status)
        )
    }

    /**
     * Arguments are positional. Many are Int, such as createdAt, customerId and updatedAt, so a
     * reordering swaps values without a compile error. A null result or data gives "", 0 or false
     * for each field.
     */
    private fun mapValidateDetails(result: ValidateRemoteResult?): UserProfile {
        return UserProfile(
            orEmpty(result?.data?.avatar),
            intOrZero(result?.data?.birthday),
            booleanOrFalse(result?.data?.checkoutVerified),
            intOrZero(result?.data?.createdAt),
            intOrZero(result?.data?.customerId),
            intOrZero(result?.data?.defaultShipping),
            orEmpty(result?.data?.email),
            booleanOrFalse(result?.data?.emailVerified),
            orEmpty(result?.data?.firstName),
            intOrZero(result?.data?.fptId),
            intOrZero(result?.data?.gender),
            orEmpty(result?.data?.lastName),
            orEmpty(result?.data?.phone),
            booleanOrFalse(result?.data?.phoneVerified),
            intOrZero(result?.data?.updatedAt)
        )
    }

    /**
     * A null status maps to code 0 and an empty message.
     */
    private fun mapValidateStatus(status: ValidateRemoteStatus?): ValidateResultStatus {
        return ValidateResultStatus(
            intOrZero(status?.code),
            orEmpty(status?.message)
        )
    }
}
