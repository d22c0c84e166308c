/*
 * One entry in TransactionHistoryListResultModel's record list; callers can read its creation
 * time, type, status, amount and description, all as strings.
 */
package com.garlano.sellerwallet.transactionhistory.result

class TransactionHistoryRecordResultModel(
    createdAt: String,
    createdBy: String,
    description: String,
    fromId: String,
    fromType: String,
    toId: String,
    toType: String,
    transactionAmount: String,
    transactionId: String,
    transactionReason: String,
    transactionStatus: String,
    transactionType: String,
    updatedAt: String,
    updatedBy: String
) {
    /**
     * The only var here, so this timestamp can be reassigned after construction while the others
     * stay fixed.
     */
    var createdAt: String = createdAt
    val transactionType: String = transactionType
    val transactionStatus: String = transactionStatus
    val transactionAmount: String = transactionAmount
    val description: String = description
}
