/*
 * Titled month group holding a replaceable, mutable list of transactions.
 */
package com.garlano.sellerwallet.features.view.history.model

class TransactionHistoryMonthGroup(
    val title: String = "",
    var dates : MutableList<TransactionHistoryModel> = ArrayList()
)
