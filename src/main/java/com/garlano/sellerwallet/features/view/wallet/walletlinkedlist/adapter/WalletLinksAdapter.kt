/*
 * RecyclerView adapter that shows WalletLinkItemModel rows with data binding. Items live in a
 * private list that setData replaces wholesale; onCreateViewHolder inflates item_wallet_link and
 * onBindViewHolder passes the item at that position to the binding's item variable.
 */
package com.garlano.sellerwallet.features.view.wallet.walletlinkedlist.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.garlano.sellerwallet.BR
import com.garlano.sellerwallet.R
import com.garlano.sellerwallet.databinding.ItemWalletLinkBinding
import com.garlano.sellerwallet.features.view.wallet.walletlinkedlist.model.WalletLinkItemModel

class WalletLinksAdapter(private val mContext: Context) : RecyclerView.Adapter<WalletLinksAdapter.WalletLinkViewHolder>() {

    /**
     * Owned by the adapter; getItemCount and onBindViewHolder both read it, so it only changes
     * through setData.
     */
    private val walletLinks = ArrayList<WalletLinkItemModel>()

    override fun onBindViewHolder(holder: WalletLinkViewHolder, position: Int) {
        val item = walletLinks[position]
        holder.binding.setVariable(BR.item, item) // set model data to binding
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WalletLinkViewHolder {
        val walletLinkItemBinding = DataBindingUtil.inflate<ItemWalletLinkBinding>(LayoutInflater.from(mContext), R.layout.item_wallet_link, parent, false)
        return WalletLinkViewHolder(walletLinkItemBinding)
    }

    override fun getItemCount(): Int {
        return walletLinks.size
    }

    /**
     * A null list clears the adapter. notifyDataSetChanged then rebinds every visible row, since
     * no per-item diff is computed.
     */
    fun setData(list: List<WalletLinkItemModel>?) {
        walletLinks.clear()
        list?.let {
            walletLinks.addAll(it)
        }
        notifyDataSetChanged()
    }

    class WalletLinkViewHolder(val binding: ItemWalletLinkBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            // Flushes the freshly inflated binding once, before any item has been set on it.
            binding.executePendingBindings()
        }
    }
}
