/*
 * Sends OTP requests and OTP phone confirmations to the seller wallet API. Each call creates the
 * Retrofit service, copies its params into a request model and maps the reply into a domain result
 * inside the Single's map step. Null params do not fail early: they give a null phone number or
 * orEmpty fallbacks, and the request is still sent.
 */
package com.garlano.sellerwallet.data.respository.otp

import com.garlano.seller.core.network.HttpEngine
import com.garlano.sellerwallet.data.api.remote.RemoteSellerWalletApiService
import com.garlano.sellerwallet.data.api.request.confirmotp.ConfirmOTPRequestModel
import com.garlano.sellerwallet.data.api.request.confirmotp.RequestOTPModel
import com.garlano.sellerwallet.data.api.response.confirmotp.ConfirmOTPResponse
import com.garlano.sellerwallet.data.api.response.confirmotp.RequestOTPResponse
import com.garlano.sellerwallet.data.respository.confirmotp.mapper.ConfirmOTPResponseMapper
import com.garlano.sellerwallet.data.respository.confirmotp.mapper.RequestOTPResponseMapper
import com.garlano.sellerwallet.util.orEmpty
import com.garlano.sellerwallet.confirmotp.params.ConfirmOtpParams
import com.garlano.sellerwallet.confirmotp.params.RequestOtpParams
import com.garlano.sellerwallet.confirmotp.result.ConfirmOtpDataResultModel
import com.garlano.sellerwallet.confirmotp.result.ConfirmOtpResultModel
import com.garlano.sellerwallet.repository.OtpRepository

import io.reactivex.Single

/**
 * postRequestOTP posts an OTP request and putUpdateOTPPhone submits the OTP confirmation.
 */
class OtpRepositoryImpl(private val mRequestOTPMapper: RequestOTPResponseMapper,
                        private val mUpdateOTPPhoneMapper: ConfirmOTPResponseMapper) : OtpRepository {
    /**
     * The phone number is passed on as it is, even when null, while otpType goes through orEmpty.
     */
    override fun postRequestOTP(params: RequestOtpParams?): Single<ConfirmOtpDataResultModel> {
        return HttpEngine.getDefaultRetrofit()!!.create(RemoteSellerWalletApiService::class.java)
            .postRequestOTP(
                RequestOTPModel(
                    params?.phoneNumber,
                    params?.otpType.orEmpty()
                )
            )
            .map {
                mapRequestOtpResponse(it)
            }
    }

    /**
     * walletId is sent as its own argument ahead of the body. The body holds otp, phone and
     * verifyRequestId in that order, each passed through orEmpty.
     */
    override fun putUpdateOTPPhone(params: ConfirmOtpParams?): Single<ConfirmOtpResultModel> {
        return HttpEngine.getDefaultRetrofit()!!.create(RemoteSellerWalletApiService::class.java)
            .putUpdateOTPPhone(
                params?.walletId.orEmpty(),
                ConfirmOTPRequestModel(
                    params?.otp.orEmpty(),
                    params?.phone.orEmpty(),
                    params?.verifyRequestId.orEmpty()
                )
            )
            .map {
                mapUpdateOtpPhoneResponse(it)
            }
    }

    /**
     * RxJava 2's map does not accept null, so a null from this mapper makes the Single fail with a
     * NullPointerException.
     */
    private fun mapRequestOtpResponse(params: RequestOTPResponse) : ConfirmOtpDataResultModel? {
        return mRequestOTPMapper.map(params)
    }

    /**
     * The same null rule as in mapRequestOtpResponse applies to the confirmation result.
     */
    private fun mapUpdateOtpPhoneResponse(params: ConfirmOTPResponse) : ConfirmOtpResultModel? {
        return mUpdateOTPPhoneMapper.map(params)
    }
}
