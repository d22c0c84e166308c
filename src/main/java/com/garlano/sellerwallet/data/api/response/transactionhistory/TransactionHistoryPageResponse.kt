/*
 * Holds the page, pageSize and total values, with the declared defaults for unset fields.
 */
package com.garlano.sellerwallet.data.api.response.transactionhistory

data class TransactionHistoryPageResponse(
    var page: Int? = 0,

    var pageSize: Int? = 0,

    var total: String? = ""
)
