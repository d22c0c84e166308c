package com.garlano.sellerwallet.model.linkwallet

import com.garlano.sellerwallet.domain.feature.walletbalance.model.WalletBalanceDataResultModel
import com.garlano.sellerwallet.domain.feature.walletbalance.model.WalletBalanceInformationResultModel

/* The balance call's result, under the names the repository and the screens use. */
typealias WalletBalanceInformation = WalletBalanceInformationResultModel
typealias WalletBalanceData = WalletBalanceDataResultModel

/** The balance call's metadata; the mapper keeps none of it. */
class LinkedWalletInfo
