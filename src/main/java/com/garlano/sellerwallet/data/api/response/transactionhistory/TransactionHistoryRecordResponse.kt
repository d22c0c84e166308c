/*
 * Holds one transaction history record with every field as a nullable, mutable string defaulting
 * to empty. The mutable fields let the generated mapper fill an instance one field at a time.
 */
package com.garlano.sellerwallet.data.api.response.transactionhistory

data class TransactionHistoryRecordResponse(
    var createdAt: String? = "",
    var createdBy: String? = "",
    var description: String? = "",
    var fromId: String? = "",
    var fromType: String? = "",
    var toId: String? = "",
    var toType: String? = "",
    var transactionAmount: String? = "",
    var transactionId: String? = "",
    var transactionReason: String? = "",
    var transactionStatus: String? = "",
    var transactionType: String? = "",
    var updatedAt: String? = "",
    var updatedBy: String? = ""
)
