/*
 * Fetches the money limit for a KYC id from the seller wallet API. When the Single emits, the
 * reply is converted into the domain CashLimitResponse2 through CashLimitMapper.
 */
package com.garlano.sellerwallet.data.respository.cashlimit

import com.garlano.seller.core.network.HttpEngine
import com.garlano.sellerwallet.data.api.remote.RemoteSellerWalletApiService
import com.garlano.sellerwallet.data.api.response.cashlimit.CashLimitResponse
import com.garlano.sellerwallet.data.respository.cashlimit.mapper.CashLimitMapper
import com.garlano.sellerwallet.cashlimit.usecase.model.CashLimitResponse2
import com.garlano.sellerwallet.repository.CashLimitRepository

import io.reactivex.Single

class CashLimitRepositoryImpl(private val mCashLimitMapper: CashLimitMapper): CashLimitRepository {

    override fun fetchCashLimit(kycId : String?): Single<CashLimitResponse2> {
        // A new Retrofit service is created on every call, and the !! throws if HttpEngine has no
        // default Retrofit.
        val apiSeller = HttpEngine.getDefaultRetrofit()!!.create(RemoteSellerWalletApiService::class.java)
        return apiSeller.getKycsCheckMoneyLimit(kycId).map {
            mapCashLimit(it)
        }
    }

    private fun mapCashLimit(cashLimitResponse: CashLimitResponse) : CashLimitResponse2? {
        return mCashLimitMapper.transform(cashLimitResponse)
    }
}
