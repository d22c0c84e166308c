/*
 * Holds the parsed wallet balance response; its defaults give a zero code, an empty message and
 * empty nested objects.
 */
package com.garlano.sellerwallet.data.api.response.walletinformation

data class WalletBalanceInformationResponse(
    var code: Int? = 0,
    var walletBalanceDataResponse: WalletBalanceDataResponse? = WalletBalanceDataResponse(),
    var message: String? = "",
    var walletBalanceMetaDataResponse: WalletBalanceMetaDataResponse? = WalletBalanceMetaDataResponse()
)
