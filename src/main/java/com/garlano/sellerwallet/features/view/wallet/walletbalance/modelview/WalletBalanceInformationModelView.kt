package com.garlano.sellerwallet.features.view.wallet.walletbalance.modelview

/** What the balance screen shows: the two balances and whose wallet it is. */
class WalletBalanceInformationModelView(
    val totalBalance: String,
    val availableBalance: String,
    val userName: String,
    val userId: String,
    val walletName: String
)
