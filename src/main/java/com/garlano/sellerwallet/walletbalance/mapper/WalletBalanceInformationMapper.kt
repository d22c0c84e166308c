/*
 * Builds the wallet summary view model from WalletBalanceInformation. It copies the total and
 * available balances, and puts the wallet phone into walletName. An empty username or shop id is
 * filled from the current SessionStore values.
 */
package com.garlano.sellerwallet.walletbalance.mapper

import com.garlano.seller.core.SessionStore
import com.garlano.sellerwallet.base2.Mapper
import com.garlano.sellerwallet.features.view.wallet.walletbalance.modelview.WalletBalanceInformationModelView
import com.garlano.sellerwallet.model.linkwallet.WalletBalanceInformation

class WalletBalanceInformationMapper : Mapper<WalletBalanceInformation, WalletBalanceInformationModelView>() {

    /**
     * Returns SessionStore.userName when input is empty, otherwise input unchanged; a string of
     * spaces is not empty and is kept.
     */
    private fun fallbackOrEmpty(input: String): String {
        return if (input.isEmpty()) {
            SessionStore.userName
        } else {
            input
        }
    }

    /**
     * Same rule for the shop id, which falls back to SessionStore.userId when empty.
     */
    private fun fallbackOrDefault(input: String): String {
        return if (input.isEmpty()) {
            SessionStore.userId
        } else {
            input
        }
    }

    override fun map(input: WalletBalanceInformation): WalletBalanceInformationModelView {
        return WalletBalanceInformationModelView(
                totalBalance = input.walletBalanceData.totalBalance,
                availableBalance = input.walletBalanceData.availableBalance,
                userName = fallbackOrEmpty(input.walletBalanceData.username),
                userId = fallbackOrDefault(input.walletBalanceData.shopId),
                walletName = input.walletBalanceData.walletPhone
        )
    }

}
