/*
 * Immutable record of one transfer: the parties and their types, the partner ids, a Long amount
 * and the transaction type.
 */
package com.garlano.sellerwallet.transaction

class TransactionRecord(

    val description: String,

    val fromId: String,

    val fromType: String,

    val partnerId: String,

    val toId: String,

    val toType: String,

    val amount: Long,

    val transactionType: String,

    val partnerTransactionId: String
)
