/*
 * Top-level transaction history reply, holding a status code, a message and the nested data
 * payload.
 */
package com.garlano.sellerwallet.data.api.response.transactionhistory

data class TransactionHistoryResponse(
    var code: Int? = 0,
    var transactionHistoryDataResponse: TransactionHistoryDataResponse? = TransactionHistoryDataResponse(),
    var message: String? = ""
)
