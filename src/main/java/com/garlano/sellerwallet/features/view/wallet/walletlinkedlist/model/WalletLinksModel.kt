/*
 * Mutable holder pairing a list of wallet link items with a hasMore flag. The list defaults to
 * empty and hasMore to true, and setWalletLinks stores the reference it is given.
 */
package com.garlano.sellerwallet.features.view.wallet.walletlinkedlist.model

class WalletLinksModel(private var hasMore: Boolean = true, private var walletLinkItemModelViews: List<WalletLinkItemModel> = ArrayList()) {

    fun getWalletLinks(): List<WalletLinkItemModel> {
        return walletLinkItemModelViews
    }

    fun getHasMore(): Boolean {
        return hasMore
    }

    fun setHasMore(hasMore: Boolean) {
        this.hasMore = hasMore
    }

    fun setWalletLinks(walletLinks: List<WalletLinkItemModel>) {
        this.walletLinkItemModelViews = walletLinks
    }
}
