package com.garlano.sellerwallet.model.walletlink

// walletId is accepted but not kept
class WalletLink(
    walletId: String,
    val walletPhone: String,
    val status: String,
    val walletType: String
)
