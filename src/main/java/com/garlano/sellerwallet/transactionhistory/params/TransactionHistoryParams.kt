package com.garlano.sellerwallet.transactionhistory.params

/**
 * Fields map one-to-one, in order, onto getTransactionHistory arguments.
 */
class TransactionHistoryParams (
    val transactionType: String,
    val fromIdToId: String,
    val page: Int,
    val pageSize: Int,
    val rangeDay: String
)
