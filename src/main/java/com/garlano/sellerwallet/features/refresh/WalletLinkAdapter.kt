/*
 * Shows wallet-link information rows in a RecyclerView through data binding and turns a tap on any
 * row into a refresh request on the Refreshable passed in. setData replaces the whole backing list
 * and redraws everything. onCreateViewHolder inflates one bound row layout, and onBindViewHolder
 * pushes the row's item into the binding and attaches the click listener.
 */
package com.garlano.sellerwallet.features.refresh

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.garlano.sellerwallet.BR
import com.garlano.sellerwallet.R
import com.garlano.sellerwallet.databinding.WalletLinkInformationBinding
import com.garlano.sellerwallet.features.view.transaction.modelview.WalletLinkInformationItemModelView

class WalletLinkAdapter(private val mContext: Context, private val mOnItemWalletLinkedListener: Refreshable) : RecyclerView.Adapter<WalletLinkAdapter.WalletLinkViewHolder>() {
    private val items: MutableList<WalletLinkInformationItemModelView> = mutableListOf()

    override fun onBindViewHolder(holder: WalletLinkViewHolder, position: Int) {
        val information = items[position]
        holder.binding.setVariable(BR.item, information)
        // The listener does not depend on position, so every row triggers the same refresh.
        holder.binding.itemContainer.setOnClickListener { view -> onItemClicked(view) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WalletLinkViewHolder {
        val wallet = DataBindingUtil.inflate<WalletLinkInformationBinding>(
                LayoutInflater.from(mContext),
                R.layout.item_wallet_link_information, parent, false)
        return WalletLinkViewHolder(wallet)
    }

    private fun onItemClicked(view: View) {
        mOnItemWalletLinkedListener.refresh()
    }

    override fun getItemCount() = items.size

    /**
     * A null list leaves the adapter empty. The caller's elements are copied into the adapter's
     * own list, so later changes to the caller's list show only after another setData call.
     */
    fun setData(list: List<WalletLinkInformationItemModelView>?) {
        items.clear()
        list?.let { items.addAll(it) }
        notifyDataSetChanged()
    }

    class WalletLinkViewHolder(val binding: WalletLinkInformationBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.executePendingBindings()
        }
    }

}
