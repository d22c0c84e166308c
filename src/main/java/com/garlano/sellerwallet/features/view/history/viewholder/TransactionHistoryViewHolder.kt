/*
 * Holder for TransactionItemBinding rows, shaped like the other model holders. bind assigns the
 * TransactionHistoryModel to itemTransactionHistoryModelView, and init flushes pending bindings
 * once when the holder is created, before any item is bound.
 */
package com.garlano.sellerwallet.features.view.history.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.garlano.sellerwallet.BR
import com.garlano.sellerwallet.databinding.TransactionItemBinding
import com.garlano.sellerwallet.features.view.history.model.TransactionHistoryModel

class TransactionHistoryViewHolder(val binding: TransactionItemBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(itemTransactionHistoryModelView: TransactionHistoryModel) {
        binding.setVariable(BR.itemTransactionHistoryModelView, itemTransactionHistoryModelView)
    }

    init {
        binding.executePendingBindings()
    }
}
