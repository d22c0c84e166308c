/*
 * Turns the parsed registration response into domain models. map splits the response into its
 * result and status parts, and each part is rebuilt field by field, with every nullable value
 * passed through orEmpty, intOrZero or booleanOrFalse. A missing result, data, metaData or status
 * object does not stop mapping, because the safe calls hand null to those helpers instead.
 */
package com.garlano.selleroauth.c.c.registration.mapper

import com.garlano.selleroauth.base.mapper.Converter
import com.garlano.selleroauth.c.c.registration.response.RegisterSenDoIDRemoteResponseModel
import com.garlano.selleroauth.c.c.registration.response.RegisterSenDoIDRemoteResultModel
import com.garlano.selleroauth.c.c.registration.response.RegisterSenDoIDRemoteStatusModel
import com.garlano.selleroauth.common.convert.booleanOrFalse
import com.garlano.selleroauth.common.convert.intOrZero
import com.garlano.selleroauth.common.convert.orEmpty
import com.garlano.selleroauth.registersendoid.response.RegisterSenDoIDDataModel
import com.garlano.selleroauth.registersendoid.response.RegisterSenDoIDResultModel
import com.garlano.selleroauth.registersendoid.response.RegisterSenDoIDStatusModel

class RegisterSenDoIDResultModelMapper : Converter<RegisterSenDoIDRemoteResponseModel, RegisterSenDoIDResultModel>() {

    override fun map(input: RegisterSenDoIDRemoteResponseModel) = RegisterSenDoIDResultModel(
        mapResult(input.registerSenDoIDRemoteResultModel),
        mapStatus(input.registerSenDoIDRemoteStatusModel)
    )

    /**
     * The arguments are positional, so their order must follow the parameter order of
     * RegisterSenDoIDDataModel. Swapping two Int fields such as createdAt and updatedAt would
     * still compile. The token is the only value read from metaData rather than data, so a
     * response with data but no metaData still maps, and its token reaches orEmpty as null.
     */
    private fun mapResult(result: RegisterSenDoIDRemoteResultModel?) = RegisterSenDoIDDataModel(
        result?.registerSenDoIDRemoteDataModel?.avatar.orEmpty(),
        result?.registerSenDoIDRemoteDataModel?.birthday.intOrZero(),
        result?.registerSenDoIDRemoteDataModel?.checkoutVerified.booleanOrFalse(),
        result?.registerSenDoIDRemoteDataModel?.createdAt.intOrZero(),
        result?.registerSenDoIDRemoteDataModel?.customerId.intOrZero(),
        result?.registerSenDoIDRemoteDataModel?.defaultShipping.intOrZero(),
        result?.registerSenDoIDRemoteDataModel?.email.orEmpty(),
        result?.registerSenDoIDRemoteDataModel?.emailVerified.booleanOrFalse(),
        result?.registerSenDoIDRemoteDataModel?.firstName.orEmpty(),
        result?.registerSenDoIDRemoteDataModel?.fptId.intOrZero(),
        result?.registerSenDoIDRemoteDataModel?.gender.intOrZero(),
        result?.registerSenDoIDRemoteDataModel?.lastName.orEmpty(),
        result?.registerSenDoIDRemoteDataModel?.phone.orEmpty(),
        result?.registerSenDoIDRemoteDataModel?.phoneVerified.booleanOrFalse(),
        result?.registerSenDoIDRemoteDataModel?.updatedAt.intOrZero(),
        result?.registerSenDoIDRemoteMetaDataModel?.token.orEmpty()
    )

    /**
     * A null status, or a status whose code and message are null, reaches intOrZero and orEmpty as
     * null for both fields.
     */
    private fun mapStatus(
        status: RegisterSenDoIDRemoteStatusModel?
    ) = RegisterSenDoIDStatusModel( status?.code.intOrZero(), status?.message.orEmpty())
}
