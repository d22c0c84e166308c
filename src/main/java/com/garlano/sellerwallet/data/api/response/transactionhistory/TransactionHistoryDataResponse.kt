/*
 * Holds one parsed transaction history: a page object and a record list, both non-null by default.
 */
package com.garlano.sellerwallet.data.api.response.transactionhistory

data class TransactionHistoryDataResponse(
    var transactionHistoryPageResponse: TransactionHistoryPageResponse? = TransactionHistoryPageResponse(),

    var transactionHistoryRecordResponses: MutableList<TransactionHistoryRecordResponse>? = mutableListOf()
)
