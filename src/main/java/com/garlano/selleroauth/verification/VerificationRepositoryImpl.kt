/*
 * Runs two validation calls through AuthApi and converts each remote response into ValidateResult
 * with the same ValidateResultMapper. validate maps its request with ValidateRequestMapper and
 * calls validateRegistration. verifyPhoneNumber instead builds its own URL, body and authorization
 * and posts them with submitAtUrl.
 */
package com.garlano.selleroauth.verification

import com.garlano.seller.core.CoreApp
import com.garlano.seller.core.DefineManager
import com.garlano.seller.core.enums.ExtendServer
import com.garlano.selleroauth.data.api.AuthApi
import com.garlano.selleroauth.verification.mapper.ValidateRequestMapper
import com.garlano.selleroauth.verification.mapper.ValidateResultMapper
import com.garlano.selleroauth.validate.request.ValidateRemotePhoneRequest
import com.garlano.selleroauth.data.remote.validate.response.ValidateRemoteResponseModel
import com.garlano.selleroauth.validate.request2.ValidateRequest
import com.garlano.selleroauth.validate.request2.ValidateTokenRequest
import com.garlano.selleroauth.validate.response2.ValidateResult
import com.garlano.selleroauth.remote.address.AddressApi
import io.reactivex.Single

class VerificationRepositoryImpl(
    private val remoteOauthApiServices: AuthApi,
    private val validateRemoteRequestModelMapper: ValidateRequestMapper,
    private val validateResultModelMapper: ValidateResultMapper
) : AddressApi {

    private fun mapValidateResult(it: ValidateRemoteResponseModel): ValidateResult {
        return validateResultModelMapper.map(it)
    }

    /**
     * Does the same mapping as mapValidateResult, and the verify path calls this one.
     */
    private fun mapVerifyResult(it: ValidateRemoteResponseModel): ValidateResult {
        return validateResultModelMapper.map(it)
    }

    override fun validate(request: ValidateRequest): Single<ValidateResult> {
        return validateRemoteRequestModelMapper.map(request).let {
            remoteOauthApiServices.validateRegistration(it).map { response ->
                mapValidateResult(response)
            }
        }
    }

    override fun verifyPhoneNumber(request: ValidateTokenRequest): Single<ValidateResult> {
        // The endpoint is assembled on every call from the web URL plus the verify-phone path, so
        // it follows whatever getWebUrl returns at that moment.
        val url : String = DefineManager.getWebUrl() + ExtendServer.EX_VERIFY_PHONE_NUMBER
        val requestBody = ValidateRemotePhoneRequest(request?.phone, request?.email)
        // The token is read from the app-wide session manager at call time and passed as the
        // authorization argument.
        val authorization = CoreApp.getInstance().sessionManager.sendoToken
        return remoteOauthApiServices.submitAtUrl(url, authorization, requestBody)
            .map {
                mapVerifyResult(it)
            }
    }
}
