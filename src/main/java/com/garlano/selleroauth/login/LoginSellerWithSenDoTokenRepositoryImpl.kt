/*
 * Sends a Sendo token login to the seller API and turns the reply into the domain result. The
 * request mapper builds the POST body from the token, and postToUrl returns a Single of the raw
 * response. The map step then hands each emitted response to the result mapper, which also stores
 * the session.
 */
package com.garlano.selleroauth.login

import com.garlano.seller.core.DefineManager
import com.garlano.seller.core.enums.ExtendServer
import com.garlano.selleroauth.data.api.AuthApi
import com.garlano.selleroauth.login.mapper2.LoginSellerWithSenDoTokenRequestMapper
import com.garlano.selleroauth.login.mapper2.LoginSellerWithSenDoTokenResultMapper
import com.garlano.selleroauth.login.response2.LoginSellerWithSenDoTokenResponseModel
import com.garlano.selleroauth.logintokensendo.response.LoginTokenSenDoResultModel
import com.garlano.selleroauth.remote.search.SearchApi

import io.reactivex.Single

class LoginSellerWithSenDoTokenRepositoryImpl(
    private val remoteOauthApiServices: AuthApi,
    private val loginSellerWithSenDoTokenRemoteRequestMapper: LoginSellerWithSenDoTokenRequestMapper,
    private val loginSellerWithSenDoTokenResultModelMapper: LoginSellerWithSenDoTokenResultMapper
) :
    SearchApi {
    private fun mapResultToModel(it: LoginSellerWithSenDoTokenResponseModel): LoginTokenSenDoResultModel {
        return loginSellerWithSenDoTokenResultModelMapper.mapToDomain(it)
    }

    override fun loginWithSenDoToken(senDoToken: String): Single<LoginTokenSenDoResultModel> {
        val loginPostModel = loginSellerWithSenDoTokenRemoteRequestMapper.mapToRequest(senDoToken)
        // The endpoint is the seller API base path from DefineManager with the ExtendServer
        // sign-in suffix appended.
        val path =
            DefineManager.getSellerApiPath() + ExtendServer.EX_SIGN_IN_WITH_SENDO_TOKEN

        // Nothing is sent until the Single is subscribed, and a failed request reaches the
        // subscriber as an error without running the mapping.
        return remoteOauthApiServices.postToUrl(path, loginPostModel)
            .map { mapResultToModel(it) }

    }

}
