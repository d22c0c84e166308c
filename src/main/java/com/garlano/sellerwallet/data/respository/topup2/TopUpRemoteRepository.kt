/*
 * Implements BankApi over the remote seller wallet Retrofit service for two top-up steps: posting
 * a top-up transaction and confirming it with an OTP. Each call builds the service from
 * HttpEngine's default Retrofit and sends the request. It then maps the reply inside the returned
 * Single with the matching injected mapper.
 */
package com.garlano.sellerwallet.data.respository.topup2

import com.garlano.seller.core.network.HttpEngine
import com.garlano.sellerwallet.data.api.remote.RemoteSellerWalletApiService
import com.garlano.sellerwallet.data.api.request.topup.TopUpConfirmOTPRequest
import com.garlano.sellerwallet.data.respository.topup.TopUpConfirmOTPResponseMapper
import com.garlano.sellerwallet.data.respository.topup.TopUpRequestMapper
import com.garlano.sellerwallet.data.respository.topup.TopUpResponseMapper
import com.garlano.sellerwallet.repository.BankApi
import com.garlano.sellerwallet.topup.params.TopUpOtpParams
import com.garlano.sellerwallet.topup.params.TopUpRequestParams
import com.garlano.sellerwallet.topup.result.TopUpResponseModel
import com.garlano.sellerwallet.topup.result.TopUpResultModel
import com.garlano.sellerwallet.util.orEmpty
import io.reactivex.Single

class TopUpRemoteRepository constructor(
    private val mTopUpRequestTransactionResponseMapper: TopUpResponseMapper,
    private val mTopUpRequestMapper: TopUpRequestMapper,
    private val mTopUpConfirmOTPResponseMapper: TopUpConfirmOTPResponseMapper
) : BankApi {

    override fun postTopUpTransaction(requestParams: TopUpRequestParams?): Single<TopUpResponseModel> {
        // If the default Retrofit is null, the !! throws at call time, before any Single exists.
        // The nullable params are handed to TopUpRequestMapper as they are.
        return HttpEngine.getDefaultRetrofit()!!.create(
            RemoteSellerWalletApiService::class.java
        )
            .postTopUpTransaction(mTopUpRequestMapper.map(requestParams))
            .map { topUpResponse ->
                mTopUpRequestTransactionResponseMapper.map(topUpResponse)
            }
    }

    override fun postTopUpConfirmOTP(otpParams: TopUpOtpParams?): Single<TopUpResultModel> {
        // The transaction id goes as a separate argument and only the OTP goes in the request
        // body. A null otpParams sends empty strings for both.
        return HttpEngine.getDefaultRetrofit()!!.create(RemoteSellerWalletApiService::class.java)
            .postTopUpConfirmOTP(
                otpParams?.transactionId.orEmpty(), TopUpConfirmOTPRequest(
                    otp = otpParams?.otpCode.orEmpty()
                )
            )
            .map { topUpConfirmOTPResponse ->
                mTopUpConfirmOTPResponseMapper.map(topUpConfirmOTPResponse)
            }
    }
}
