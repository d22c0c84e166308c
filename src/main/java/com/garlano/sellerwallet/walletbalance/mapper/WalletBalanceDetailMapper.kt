/*
 * Copies the four balance figures (total, escrow, frozen and available) from the nested
 * walletBalanceData of a WalletBalanceInformation into a detail view model.
 */
package com.garlano.sellerwallet.walletbalance.mapper

import com.garlano.sellerwallet.base2.Mapper
import com.garlano.sellerwallet.features.view.wallet.walletbalance.modelview.WalletBalanceDetailInformationModelView
import com.garlano.sellerwallet.model.linkwallet.WalletBalanceInformation

class WalletBalanceDetailMapper : Mapper<WalletBalanceInformation, WalletBalanceDetailInformationModelView>() {

    /**
     * No conversion or null handling is done here, so the values pass through exactly as
     * walletBalanceData holds them.
     */
    override fun map(input: WalletBalanceInformation): WalletBalanceDetailInformationModelView {
        return WalletBalanceDetailInformationModelView(
                totalBalance = input.walletBalanceData.totalBalance,
                escrowBalance = input.walletBalanceData.escrowBalance,
                frozenBalance = input.walletBalanceData.frozenBalance,
                availableBalance = input.walletBalanceData.availableBalance
        )
    }

}
