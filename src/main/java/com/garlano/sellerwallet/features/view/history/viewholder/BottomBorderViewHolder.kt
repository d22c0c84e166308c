/*
 * Binds one TransactionHistoryModel into the TransactionItemSecondaryBinding layout through its
 * itemTransactionHistoryModelView variable. The init block flushes pending bindings once at
 * construction, before any bind. bind itself forces no immediate rebind.
 */
package com.garlano.sellerwallet.features.view.history.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.garlano.sellerwallet.BR
import com.garlano.sellerwallet.databinding.TransactionItemSecondaryBinding
import com.garlano.sellerwallet.features.view.history.model.TransactionHistoryModel

class BottomBorderViewHolder(val binding: TransactionItemSecondaryBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(itemTransactionHistoryModelView: TransactionHistoryModel) {
        binding.setVariable(BR.itemTransactionHistoryModelView, itemTransactionHistoryModelView)
    }

    init {
        binding.executePendingBindings()
    }
}
