/*
 * Converts the wallet-information API response into the app's WalletBalanceInformation model,
 * filling each missing string with an orEmpty default and each missing number with orZero. The map
 * method drives the conversion. It resolves the numeric response code to an API status, copies the
 * balance block field by field, and derives the wallet's lock state from its raw status text.
 * Balances are copied as strings, not parsed, so formatting and arithmetic are left to the
 * consumers of the model.
 */
package com.garlano.sellerwallet.data.respository.wallet.mapper

import com.garlano.sellerwallet.base2.Mapper
import com.garlano.sellerwallet.data.api.response.walletinformation.WalletBalanceDataResponse
import com.garlano.sellerwallet.data.api.response.walletinformation.WalletBalanceInformationResponse
import com.garlano.sellerwallet.data.api.response.walletinformation.WalletBalanceMetaDataResponse
import com.garlano.sellerwallet.data.respository.ApiStatusMapper
import com.garlano.sellerwallet.data.respository.wallet.TypeWalletStatus
import com.garlano.sellerwallet.model.linkwallet.LinkedWalletInfo
import com.garlano.sellerwallet.model.linkwallet.WalletBalanceData
import com.garlano.sellerwallet.model.linkwallet.WalletBalanceInformation
import com.garlano.sellerwallet.util.orEmpty
import com.garlano.sellerwallet.util.orZero

class WalletBalanceInformationMapper: Mapper<WalletBalanceInformationResponse, WalletBalanceInformation>() {
    /**
     * A null balance block still produces a WalletBalanceData, with every field taken from the
     * orEmpty default instead of throwing.
     */
    private fun toBalance(response: WalletBalanceDataResponse?) = WalletBalanceData(
        availableBalance = response?.availableBalance.orEmpty(),
        email = response?.email.orEmpty(),
        escrowBalance = response?.escrowBalance.orEmpty(),
        escrowStatus = response?.escrowStatus.orEmpty(),
        frozenBalance = response?.frozenBalance.orEmpty(),
        otpMethod = response?.otpMethod.orEmpty(),
        otpPhone = response?.otpPhone.orEmpty(),
        shopId = response?.shopId.orEmpty(),
        shopStatus = response?.shopStatus.orEmpty(),
        totalBalance = response?.totalBalance.orEmpty(),
        uncollectedBalance = response?.uncollectedBalance.orEmpty(),
        uncollectedStatus = response?.uncollectedStatus.orEmpty(),
        username = response?.username.orEmpty(),
        walletPhone = response?.walletPhone.orEmpty(),
        typeWalletStatus = toWalletStatus(response?.walletStatus.orEmpty())
    )

    /**
     * Uses a substring match, not equality, so any status text containing LOCK_BY maps to CLOCK,
     * such as "LOCK_BY_X". Any other text maps to ACTIVE.
     */
    private fun toWalletStatus(string: String) = when {
        string.contains("LOCK_BY") -> TypeWalletStatus.CLOCK
        else -> TypeWalletStatus.ACTIVE
    }

    private fun toMetaData(response: WalletBalanceMetaDataResponse?) = LinkedWalletInfo()

    /**
     * A null code is replaced through orZero before ApiStatusMapper resolves it to a status.
     */
    private fun toStatus(integer: Int?) = ApiStatusMapper(integer.orZero()).resolveStatus()

    /**
     * Every part of the model is built here, and each helper accepts null input, so a sparse
     * response still maps without failing.
     */
    override fun map(input: WalletBalanceInformationResponse) = WalletBalanceInformation(
        statusResponseAPI = toStatus(input.code.orZero()),
        message = input.message.orEmpty(),
        walletBalanceData = toBalance(input.walletBalanceDataResponse),
        walletBalanceMetaData = toMetaData(input.walletBalanceMetaDataResponse)
    )

}
