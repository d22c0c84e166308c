/*
 * Holds one linked wallet entry; every field starts as an empty string.
 */
package com.garlano.sellerwallet.data.api.response.walletlinkedlist

class WalletLinksRecordsResponse(
    var walletId: String? = "",
    var walletPhone: String? = "",
    var status: String? = "",
    var elWalletType: String? = ""
)
