/*
 * Turns a wallet link list response into the model view for the wallet section of the withdrawal
 * screen. map passes the response data and an emptiness flag to buildWalletItems. That method
 * either converts each WalletLink into an item, or returns one placeholder item when the list is
 * empty. Each item takes its name from walletType, its phone from walletPhone and a label chosen
 * from status.
 */
package com.garlano.sellerwallet.withdraw.mapper

import com.garlano.sellerwallet.base2.Mapper
import com.garlano.sellerwallet.model.walletlink.WalletLink
import com.garlano.sellerwallet.model.walletlink.WalletLinkListResponse
import com.garlano.sellerwallet.features.view.transaction.modelview.WalletLinkInformationItemModelView
import com.garlano.sellerwallet.features.view.transaction.modelview.WalletLinkInformationModelView

class WalletLinkInformationListMapper :
    Mapper<WalletLinkListResponse, WalletLinkInformationModelView>() {

    /**
     * Builds a new list on each call. For n links it holds n items in input order, and for isEmpty
     * true it holds exactly one, so the result is never empty.
     */
    private fun buildWalletItems(
        walletLinks: List<WalletLink>,
        isEmpty: Boolean
    ): MutableList<WalletLinkInformationItemModelView> {

        val items = mutableListOf<WalletLinkInformationItemModelView>()

        if (!isEmpty) {

            walletLinks.forEach {

                val phone = it.walletPhone
                val walletName = it.walletType
                // Only the exact string "1" selects the first label; any other status, including
                // an empty one, gets the second.
                val description = when (it.status) {
                    "1" -> {
                        "Hoạt động"
                    }
                    else -> {
                        "Khóa"
                    }
                }

                val walletItem = WalletLinkInformationItemModelView(
                    walletName,
                    phone,
                    description,
                    true
                )

                items.add(walletItem)
            }
        } else {

            // Single placeholder item prompting to link a wallet
            val emptyItem = WalletLinkInformationItemModelView(
                "",
                "",
                "Liên kết ví",
                false
            )

            items.add(emptyItem)
        }

        return items
    }

    override fun map(input: WalletLinkListResponse): WalletLinkInformationModelView {

        val isHasNextPage = input.hasNextPage

        // Whether the response has no links is the flag that chooses between the wallet items
        // and the single placeholder.
        val wallets = buildWalletItems(input.data, input.data.isEmpty())

        return WalletLinkInformationModelView(wallets)
    }
}
