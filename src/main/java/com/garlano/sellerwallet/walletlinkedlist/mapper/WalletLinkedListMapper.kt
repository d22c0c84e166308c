/*
 * Turns a WalletLinkListResponse into list items: one WalletLinkItemModel per WalletLink in its
 * data, carrying wallet type and phone, in the same order.
 */
package com.garlano.sellerwallet.walletlinkedlist.mapper

import com.garlano.sellerwallet.base2.Mapper
import com.garlano.sellerwallet.features.view.wallet.walletlinkedlist.model.WalletLinkItemModel
import com.garlano.sellerwallet.model.walletlink.WalletLink
import com.garlano.sellerwallet.model.walletlink.WalletLinkListResponse

class WalletLinkedListMapper : Mapper<WalletLinkListResponse, List<WalletLinkItemModel>>() {

    /**
     * An empty data list yields an empty list, and entries are neither filtered nor deduplicated.
     */
    private fun mapToItems(walletLinks: List<WalletLink>): List<WalletLinkItemModel> {
        return mutableListOf<WalletLinkItemModel>().apply {
            walletLinks.forEach { walletLink ->
                add(WalletLinkItemModel(walletLink.walletType, walletLink.walletPhone))
            }
        }
    }

    override fun map(input: WalletLinkListResponse): List<WalletLinkItemModel> {
        return mapToItems(input.data)
    }

}
