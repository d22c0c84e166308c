/*
 * Takes the page, pageSize and total that accompany a history list.
 */
package com.garlano.sellerwallet.transactionhistory.result

class TransactionHistoryPageResultModel(
    page: Int,
    pageSize: Int,
    total: String
)
