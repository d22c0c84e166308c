/*
 * Holds one wallet's balance figures, contact and OTP details and shop status, all as strings,
 * plus a TypeWalletStatus; WalletBalanceInformationResultModel carries it as walletBalanceData.
 */
package com.garlano.sellerwallet.domain.feature.walletbalance.model

import com.garlano.sellerwallet.data.respository.wallet.TypeWalletStatus

data class WalletBalanceDataResultModel(
    val availableBalance: String,
    val email: String,
    val escrowBalance: String,
    val escrowStatus: String,
    val frozenBalance: String,
    val otpMethod: String,
    val otpPhone: String,
    val shopId: String,
    val shopStatus: String,
    val totalBalance: String,
    val uncollectedBalance: String,
    val uncollectedStatus: String,
    val username: String,
    val walletPhone: String,
    val typeWalletStatus: TypeWalletStatus
)
