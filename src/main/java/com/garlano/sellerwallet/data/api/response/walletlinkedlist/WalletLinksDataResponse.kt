/*
 * Wraps the list of linked wallet records, which starts out as an empty list.
 */
package com.garlano.sellerwallet.data.api.response.walletlinkedlist

data class WalletLinksDataResponse(
    var records: List<WalletLinksRecordsResponse>? = ArrayList()
)
