/*
 * Sends a one-time password request. The credentials become a request model through
 * ResendOtpRequestMapper and go to AuthApi.resendOtp together with the password, and the remote
 * SendOTPRemoteResponse is converted to SendOtpResult by the injected result mapper.
 */
package com.garlano.selleroauth.sendotp

import com.garlano.selleroauth.common.convert.orEmpty
import com.garlano.selleroauth.data.api.AuthApi
import com.garlano.selleroauth.data.remote.sendotp.mapper.ResendOtpRequestMapper
import com.garlano.selleroauth.data.remote.sendotp.mapper.ResendOtpResultMapper
import com.garlano.selleroauth.sendotp.response.SendOTPRemoteResponse
import com.garlano.selleroauth.model.credentials.Credentials
import com.garlano.selleroauth.model.credentials.SendOtpResult
import com.garlano.selleroauth.remote.shop.ShopInfoApi
import io.reactivex.Single

/**
 * Implements ShopInfoApi, but its one call sends an OTP through AuthApi and maps the reply to
 * SendOtpResult.
 */
class SendOTPRepositoryImpl(
    private val remoteOauthApiServices: AuthApi,
    private val sendOTPRemoteRequestModelMapper: ResendOtpRequestMapper,
    private val sendOTPResultModelMapper: ResendOtpResultMapper
) : ShopInfoApi {

    /**
     * Wraps the result mapper so the Rx map step below can call it on each emitted response.
     */
    private fun mapSendOTPResult(it: SendOTPRemoteResponse): SendOtpResult {
        return sendOTPResultModelMapper.map(it)
    }

    override fun sendOtp(credentials: Credentials): Single<SendOtpResult> {
        // The request mapping runs at once when sendOtp is called, while the response mapping runs
        // only when the returned Single emits.
        return sendOTPRemoteRequestModelMapper.map(credentials).let {
            remoteOauthApiServices.resendOtp(it, orEmpty(credentials?.password))
                .map { sendOTPResponse ->
                    mapSendOTPResult(sendOTPResponse)
                }
        }
    }
}
