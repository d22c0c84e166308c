/*
 * Wallet links reply with code, message, data and metadata, each with a non-null default.
 */
package com.garlano.sellerwallet.data.api.response.walletlinkedlist

data class WalletLinksResponse(
    var code: Int? = 0,
    var data: WalletLinksDataResponse? = WalletLinksDataResponse(),
    var message: String? = "",
    var walletLinksMetaDataResponse: WalletLinksMetaDataResponse? = WalletLinksMetaDataResponse()
)
