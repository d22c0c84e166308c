/*
 * Bundles a wallet balance result: API status, balance data, a message and LinkedWalletInfo
 * metadata, in the form WalletBalanceUseCase emits it.
 */
package com.garlano.sellerwallet.domain.feature.walletbalance.model

import com.garlano.sellerwallet.data.respository.StatusResponseAPI
import com.garlano.sellerwallet.model.linkwallet.LinkedWalletInfo

data class WalletBalanceInformationResultModel(
    val statusResponseAPI: StatusResponseAPI,
    val walletBalanceData: WalletBalanceDataResultModel,
    val message: String,
    val walletBalanceMetaData: LinkedWalletInfo
)
