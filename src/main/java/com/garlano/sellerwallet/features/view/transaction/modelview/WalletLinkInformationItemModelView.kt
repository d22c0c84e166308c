/*
 * Holds one linked wallet's name, phone, status text and active flag.
 */
package com.garlano.sellerwallet.features.view.transaction.modelview

class WalletLinkInformationItemModelView(
    val walletName: String,
    val walletPhone: String,
    val walletStatus: String,
    val active: Boolean
)
