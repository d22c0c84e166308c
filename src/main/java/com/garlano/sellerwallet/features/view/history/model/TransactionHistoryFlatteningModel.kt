/*
 * One flattened list row: a date title, a count and one transaction.
 */
package com.garlano.sellerwallet.features.view.history.model

class TransactionHistoryFlatteningModel(
    val titleDateFormat: String = "",
    var count: Int = 0,
    var itemTransactionHistory: TransactionHistoryModel = TransactionHistoryModel()
)
