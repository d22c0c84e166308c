/*
 * Implements VerificationAccountApi: maps the request, posts it through the Retrofit service and
 * maps the reply into a VerifyAccountResponse.
 */
package com.garlano.sellerwallet.data.respository.verification2

import com.garlano.seller.core.network.HttpEngine
import com.garlano.sellerwallet.data.api.remote.RemoteSellerWalletApiService
import com.garlano.sellerwallet.data.respository.verification.VerificationAccountRequestMapper
import com.garlano.sellerwallet.data.respository.verification.VerificationAccountResultMapper
import com.garlano.sellerwallet.domain.repository.VerificationAccountApi
import com.garlano.sellerwallet.verifyaccount.request.VerifyAccountRequest
import com.garlano.sellerwallet.verifyaccount.response.VerifyAccountResponse

import io.reactivex.Single

class VerificationAccountRepository constructor(
    private val mVerificationAccountRequestModelMapper: VerificationAccountRequestMapper,
    private val mVerificationAccountResultModelMapper: VerificationAccountResultMapper
) : VerificationAccountApi {

    /**
     * The request is mapped as soon as verifyAccount is called, before subscription. The service
     * is created on each call from HttpEngine's default Retrofit, and `!!` throws at call time if
     * that instance is null.
     */
    override fun verifyAccount(input: VerifyAccountRequest): Single<VerifyAccountResponse> {
        val request = mVerificationAccountRequestModelMapper.map(input)
        return HttpEngine.getDefaultRetrofit()!!
            .create(RemoteSellerWalletApiService::class.java)
            .postVerificationAccount(
                    request
            ).map {
                // Runs once for the emitted response; an error from the call bypasses map and
                // reaches the subscriber unchanged.
                mVerificationAccountResultModelMapper.map(it)
            }
    }

}
