package com.garlano.sellerwallet.walletbalance

import com.garlano.sellerwallet.usecase.BaseUseCase
import com.garlano.sellerwallet.usecase.UseCaseSchedulers
import com.garlano.sellerwallet.domain.feature.walletbalance.model.WalletBalanceInformationResultModel
import com.garlano.sellerwallet.repository.WalletRepository
import io.reactivex.Single

class WalletBalanceUseCase(
    private val mSellerWalletRepository: WalletRepository,
    useCaseExecution: UseCaseSchedulers
) : BaseUseCase<WalletBalanceInformationResultModel, String>(useCaseExecution) {

    /**
     * The String input goes untouched to getWalletInformation. Nothing is mapped, so the result is
     * whatever that call emits.
     */
    override fun buildObservable(input: String): Single<WalletBalanceInformationResultModel> {
        return mSellerWalletRepository.getWalletInformation(input)
    }
}
