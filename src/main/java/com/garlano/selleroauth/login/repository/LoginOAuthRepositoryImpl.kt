/*
 * Performs the login call. The request model is converted to its remote form and sent through
 * AuthApi, and the raw response is mapped to the result model inside the returned Single.
 */
package com.garlano.selleroauth.login.repository

import com.garlano.selleroauth.data.api.AuthApi
import com.garlano.selleroauth.login.mapper.LoginOAuthResultMapper
import com.garlano.selleroauth.login.mapper.LoginRequestMapper
import com.garlano.selleroauth.loginoauth.request.LoginOAuthRequestModel2
import com.garlano.selleroauth.loginoauth.response.LoginOAuthResultModel2
import com.garlano.selleroauth.remote.upload.UploadApi as LoginOAuthRepository
import io.reactivex.Single

class LoginOAuthRepositoryImpl(
    private val remoteOauthApiServices: AuthApi,
    private val loginOAuthRemoteRequestModelMapper: LoginRequestMapper,
    private val loginOAuthResultModelMapper: LoginOAuthResultMapper
) :
    LoginOAuthRepository {
    override fun login(request: LoginOAuthRequestModel2): Single<LoginOAuthResultModel2> {
        // This mapping runs as soon as login is called, not when the Single is subscribed, so an
        // exception here reaches the caller directly rather than as an onError.
        val remoteRequestModel = loginOAuthRemoteRequestModelMapper.map(request)
        return this.remoteOauthApiServices.loginWithAccountId(remoteRequestModel)
            .map {
                loginOAuthResultModelMapper.map(it)
            }
    }
}
