/*
 * Immutable row model holding a wallet's name and phone number, read through its two getters.
 */
package com.garlano.sellerwallet.features.view.wallet.walletlinkedlist.model

class WalletLinkItemModel(private val walletName: String, private val walletPhone: String) {


    fun getWalletName(): String {
        return walletName
    }

    fun getWalletPhone(): String {
        return walletPhone
    }
}
