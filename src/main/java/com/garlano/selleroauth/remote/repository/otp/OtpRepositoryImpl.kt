/*
 * Checks an OTP code with the server in two ways and maps both answers through OtpResultMapper
 * into a VerifyOtpStatus. verifyOtp posts the code and phone to AuthApi.verifyOtp.
 * verifyPhoneChangeOtp builds an absolute URL and sends the seller's session token along with the
 * code.
 */
package com.garlano.selleroauth.remote.repository.otp

import com.garlano.seller.core.CoreApp
import com.garlano.seller.core.DefineManager
import com.garlano.seller.core.enums.ExtendServer
import com.garlano.selleroauth.data.api.AuthApi
import com.garlano.selleroauth.data.remote.otp.mapper.OtpHeaderRequestMapper
import com.garlano.selleroauth.data.remote.otp.mapper.OtpRequestMapper
import com.garlano.selleroauth.remote.repository.otp.mapper.OtpResultMapper
import com.garlano.selleroauth.remote.token.TokenApi
import com.garlano.selleroauth.verifyotp.request.VerifyOtpRequest
import com.garlano.selleroauth.verifyotp.response.VerifyOtpStatus
import io.reactivex.Single

/**
 * The OTP checks (bound as OtpRepository): verifyOtp checks the code of a new account
 * (VerifyOtpUseCase), verifyPhoneChangeOtp the code of a phone change, with the seller's token
 * (CheckOtpUseCase), as VerificationRepositoryImpl sends the phone-change request.
 */
class OtpRepositoryImpl(
    private val remoteOauthApiServices: AuthApi,
    private val otpHeaderRequestMapper: OtpHeaderRequestMapper,
    private val otpRequestMapper: OtpRequestMapper,
    private val otpResultMapper: OtpResultMapper
) : TokenApi {

    /**
     * otpRequestMapper turns the domain request into the API body; an error from the call passes
     * down the Single without being mapped.
     */
    override fun verifyOtp(verifyOtpRequest: VerifyOtpRequest): Single<VerifyOtpStatus> =
        remoteOauthApiServices.verifyOtp(otpRequestMapper.map(verifyOtpRequest)).map { otpResultMapper.map(it) }

    override fun verifyPhoneChangeOtp(verifyOtpRequest: VerifyOtpRequest): Single<VerifyOtpStatus> {
        // The URL is built on every call from the web base URL and the phone-change path. The
        // token is read from the session at call time, so the current token is sent.
        val url = DefineManager.getWebUrl() + ExtendServer.EX_VALIDATE_OTP_UPDATE_PHONE
        val authorization = CoreApp.getInstance().sessionManager.sendoToken
        return remoteOauthApiServices.verifyOtpAtUrl(url, authorization, otpHeaderRequestMapper.map(verifyOtpRequest))
            .map { otpResultMapper.map(it) }
    }
}
