/*
 * Sends a registration request through the auth API and converts both directions.
 * RegisterRequestMapper turns the domain request into the body for AuthApi.register.
 * RegisterSenDoIDResultModelMapper then turns the remote response that the returned Single emits
 * into the domain result.
 */
package com.garlano.selleroauth.c.c.registration

import com.garlano.selleroauth.data.api.AuthApi
import com.garlano.selleroauth.c.c.registration.mapper.RegisterRequestMapper
import com.garlano.selleroauth.c.c.registration.mapper.RegisterSenDoIDResultModelMapper
import com.garlano.selleroauth.c.c.registration.response.RegisterSenDoIDRemoteResponseModel
import com.garlano.selleroauth.registersendoid.request.RegisterSenDoIDRequestModel
import com.garlano.selleroauth.registersendoid.response.RegisterSenDoIDResultModel
import com.garlano.selleroauth.remote.order.OrderApi
import io.reactivex.Single

class RegisterSenDoIDRepositoryImpl constructor(
        private val remoteOauthApiServices: AuthApi,
        private val registerSenDoIDResultModelMapper: RegisterSenDoIDResultModelMapper,
        private val registerSenDoIDRemoteRequestModelMapper: RegisterRequestMapper
) : OrderApi {

    /**
     * An error from AuthApi.register skips the map step and reaches the subscriber unchanged. An
     * exception thrown inside the result mapper is turned into onError by RxJava's map.
     */
    override fun register(request: RegisterSenDoIDRequestModel): Single<RegisterSenDoIDResultModel> =
        remoteOauthApiServices.register(registerSenDoIDRemoteRequestModelMapper.map(request))
                .map(::mapRegisterResponse)

    private fun mapRegisterResponse(response: RegisterSenDoIDRemoteResponseModel) =
        registerSenDoIDResultModelMapper.map(response)
}
