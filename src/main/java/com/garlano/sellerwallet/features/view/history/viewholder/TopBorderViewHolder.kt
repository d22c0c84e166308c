/*
 * Wraps HistoryListBaseBinding and exposes it as a public binding property. bind stores a
 * TransactionHistoryModel in the itemTransactionHistoryModelView variable, and init forces one
 * executePendingBindings at construction, ahead of any bind.
 */
package com.garlano.sellerwallet.features.view.history.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.garlano.sellerwallet.BR
import com.garlano.sellerwallet.databinding.HistoryListBaseBinding
import com.garlano.sellerwallet.features.view.history.model.TransactionHistoryModel

class TopBorderViewHolder(val binding: HistoryListBaseBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(itemTransactionHistoryModelView: TransactionHistoryModel) {
        binding.setVariable(BR.itemTransactionHistoryModelView, itemTransactionHistoryModelView)
    }

    init {
        binding.executePendingBindings()
    }
}
