/*
 * Implements IWithDrawRepository with two remote calls, one for the withdrawal and one for its OTP
 * request. Each call converts its input with an injected request mapper and creates the Retrofit
 * service from HttpEngine's default instance. It then converts the reply with the matching
 * response mapper. The only state is the four mappers, and nothing here enforces an order between
 * requesting an OTP and posting the withdrawal.
 */
package com.garlano.sellerwallet.data.respository.withdraw2

import com.garlano.seller.core.network.HttpEngine
import com.garlano.sellerwallet.data.api.remote.RemoteSellerWalletApiService
import com.garlano.sellerwallet.data.respository.withdraw.WithDrawOTPRequestMapper
import com.garlano.sellerwallet.data.respository.withdraw.WithDrawOTPRequestResponseMapper
import com.garlano.sellerwallet.data.respository.withdraw.WithDrawRequestMapper
import com.garlano.sellerwallet.data.respository.withdraw.WithDrawResponseMapper
import com.garlano.sellerwallet.repository.IWithDrawRepository
import com.garlano.sellerwallet.transaction.TransactionRecord
import com.garlano.sellerwallet.withdrawresult.WithdrawResult
import com.garlano.sellerwallet.withdrawresult.WithdrawVerifyResponse

import io.reactivex.Single

/**
 * Implements IWithDrawRepository with the withdraw endpoints. postWithDraw posts a withdrawal, and
 * postWithDrawRequestOTP posts an OTP request for the given id.
 */
class WithDrawRepository constructor(
    private val mWithDrawRequestMapper: WithDrawRequestMapper,
    private val mWithDrawResponseMapper: WithDrawResponseMapper,
    private val mWithDrawOTPRequestMapper: WithDrawOTPRequestMapper,
    private val mWithDrawOTPRequestResponseMapper: WithDrawOTPRequestResponseMapper
) : IWithDrawRepository {

    /**
     * The transaction is mapped when the method is called, not on subscribe. `!!` throws at call
     * time if no default Retrofit exists.
     */
    override fun postWithDraw(transaction: TransactionRecord): Single<WithdrawResult> {
        val request = mWithDrawRequestMapper.map(transaction)
        return HttpEngine.getDefaultRetrofit()!!
            .create(RemoteSellerWalletApiService::class.java)
            .postWithDraw(request)
            .map {
                // The result's otpExpired flag comes from WithDrawResponseMapper, which lets
                // callers tell that error code apart from other failures.
                mWithDrawResponseMapper.map(it)
            }
    }

    /**
     * The id goes to WithDrawOTPRequestMapper, and the reply is mapped into a
     * WithdrawVerifyResponse whose verifyRequestId is never null.
     */
    override fun postWithDrawRequestOTP(id: Long): Single<WithdrawVerifyResponse> {
        val request = mWithDrawOTPRequestMapper.map(id)
        return HttpEngine.getDefaultRetrofit()!!
            .create(RemoteSellerWalletApiService::class.java)
            .postWithDrawRequestOTP(request)
            .map {mWithDrawOTPRequestResponseMapper.map(it)}
    }
}
