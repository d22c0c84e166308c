/*
 * Groups flattened history rows; the fragment renders them only while expanded is true.
 */
package com.garlano.sellerwallet.features.view.history.model

class TransactionHistoryDateGroup(
    var expanded: Boolean = false,
    // all items in group
    var transactionHistoryFlatteningModelView: MutableList<TransactionHistoryFlatteningModel> = ArrayList(),
)
