/*
 * Groups the list of linked-wallet items into one object.
 */
package com.garlano.sellerwallet.features.view.transaction.modelview

class WalletLinkInformationModelView(
    val walletLinkInformationItemModelViews: List<WalletLinkInformationItemModelView>
)
