/*
 * Holder for the HistoryItemLayoutBinding row: bind sets itemTransactionHistoryModelView to the
 * given TransactionHistoryModel. executePendingBindings runs only in init, when no item has been
 * set yet, so later values apply on the binding's scheduled pass.
 */
package com.garlano.sellerwallet.features.view.history.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.garlano.sellerwallet.BR
import com.garlano.sellerwallet.databinding.HistoryItemLayoutBinding
import com.garlano.sellerwallet.features.view.history.model.TransactionHistoryModel

class NoBorderViewHolder(val binding: HistoryItemLayoutBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(itemTransactionHistoryModelView: TransactionHistoryModel) {
        binding.setVariable(BR.itemTransactionHistoryModelView, itemTransactionHistoryModelView)
    }

    init {
        binding.executePendingBindings()
    }
}
