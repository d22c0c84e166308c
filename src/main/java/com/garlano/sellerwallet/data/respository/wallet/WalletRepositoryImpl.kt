/*
 * Fetches a seller wallet's balance information and its list of linked wallets from the remote API
 * as RxJava Singles, turning each raw response into an app model through the two injected mappers.
 * Both calls follow the same path: build the Retrofit service, issue the request, then map the
 * body on success. The balance call also writes a value from the response into the shared
 * SessionStore before mapping, so that value is set by the time a subscriber receives the result.
 */
package com.garlano.sellerwallet.data.respository.wallet

import com.garlano.seller.core.SessionStore
import com.garlano.seller.core.network.HttpEngine
import com.garlano.sellerwallet.data.api.remote.RemoteSellerWalletApiService
import com.garlano.sellerwallet.data.respository.wallet.mapper.WalletBalanceInformationMapper
import com.garlano.sellerwallet.data.respository.wallet.mapper.WalletLinksMapper
import com.garlano.sellerwallet.model.linkwallet.WalletBalanceInformation
import com.garlano.sellerwallet.model.walletlink.WalletLinkListResponse
import com.garlano.sellerwallet.repository.WalletRepository
import com.garlano.sellerwallet.util.orEmpty

import io.reactivex.Single

class WalletRepositoryImpl(
    private val mWalletBalanceInformationMapper: WalletBalanceInformationMapper,
    private val mWalletLinksMapper: WalletLinksMapper
) : WalletRepository {

    override fun getWalletInformation(walletId: String): Single<WalletBalanceInformation> {
        // The service is built from HttpEngine's default Retrofit instance on every call, and the
        // request runs only when the returned Single is subscribed.
        return HttpEngine.getDefaultRetrofit()!!.create(RemoteSellerWalletApiService::class.java)
            .getWalletInformation(walletId)
            .map {
                SessionStore.userEmail = it.walletBalanceDataResponse?.otpPhone.orEmpty()
                mWalletBalanceInformationMapper.map(it)
            }
    }

    override fun getWalletLinkList(walletId: String): Single<WalletLinkListResponse> {
        // Built the same way as the balance request, so both share whatever configuration the
        // default Retrofit instance carries.
        return HttpEngine.getDefaultRetrofit()!!.create(RemoteSellerWalletApiService::class.java)
            .getWalletLinkList(walletId)
            .map {
                mWalletLinksMapper.map(it)
            }
    }
}
