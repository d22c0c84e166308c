/*
 * Holder for date title rows built on HistoryItemBinding. Unlike the other holders, it takes a
 * whole TransactionHistoryFlatteningModel and sets it as transactionHistoryFlatteningModelView.
 * The binding stays private, so callers reach it only through bind, and its pending bindings are
 * flushed once in init.
 */
package com.garlano.sellerwallet.features.view.history.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.garlano.sellerwallet.BR
import com.garlano.sellerwallet.databinding.HistoryItemBinding
import com.garlano.sellerwallet.features.view.history.model.TransactionHistoryFlatteningModel

class TitleDateViewHolder(private val itemTransactionHistoryTitleDateFormatBinding: HistoryItemBinding) : RecyclerView.ViewHolder(itemTransactionHistoryTitleDateFormatBinding.root) {
    fun bind(transactionHistoryFlatteningModelView: TransactionHistoryFlatteningModel) {
        itemTransactionHistoryTitleDateFormatBinding.setVariable(BR.transactionHistoryFlatteningModelView, transactionHistoryFlatteningModelView)
    }

    init {
        itemTransactionHistoryTitleDateFormatBinding.executePendingBindings()
    }
}
