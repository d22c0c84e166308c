/*
 * Fetches the list of linked wallets: a String input goes to getWalletLinkList, and its
 * WalletLinkListResponse is emitted as is.
 */
package com.garlano.sellerwallet.walletlink

import com.garlano.sellerwallet.usecase.BaseUseCase
import com.garlano.sellerwallet.usecase.UseCaseSchedulers
import com.garlano.sellerwallet.model.walletlink.WalletLinkListResponse
import com.garlano.sellerwallet.repository.WalletRepository
import io.reactivex.Single

class WalletLinkListUseCase(
    private val mSellerWalletRepository: WalletRepository,
    useCaseExecution: UseCaseSchedulers
) : BaseUseCase<WalletLinkListResponse, String>(useCaseExecution) {

    override fun buildObservable(input: String): Single<WalletLinkListResponse> {
        // No paging happens here; hasNextPage is only carried back to the caller.
        return mSellerWalletRepository.getWalletLinkList(input)
    }
}
