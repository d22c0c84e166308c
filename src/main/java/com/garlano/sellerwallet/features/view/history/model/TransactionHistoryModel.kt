/*
 * Four read-only string fields of one transaction, each defaulting to empty.
 */
package com.garlano.sellerwallet.features.view.history.model

class TransactionHistoryModel(
    val description: String = "",
    val statusTransaction: String = "",
    val totalAmount: String = "",
    val transactionType: String = ""
)
