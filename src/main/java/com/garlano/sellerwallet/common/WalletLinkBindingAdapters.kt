/*
 * Data binding adapters that push a list from a layout expression into the adapter already
 * attached to a RecyclerView. Each function casts the current adapter to its expected type, and a
 * null list leaves the adapter's contents untouched.
 */
@file:JvmName("WalletLinkBindingAdapters")

package com.garlano.sellerwallet.common

import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import com.garlano.sellerwallet.features.refresh.WalletLinkAdapter
import com.garlano.sellerwallet.features.view.transaction.modelview.WalletLinkInformationItemModelView
import com.garlano.sellerwallet.features.view.wallet.walletlinkedlist.adapter.WalletLinksAdapter
import com.garlano.sellerwallet.features.view.wallet.walletlinkedlist.model.WalletLinkItemModel

/**
 * The RecyclerView must already hold a WalletLinkAdapter, or the cast throws.
 */
@BindingAdapter("walletLinkInformationList")
fun bindWalletLinkInformationList(
        recyclerView: RecyclerView,
        list: List<WalletLinkInformationItemModelView>?
) {
    val adapter = recyclerView.adapter as WalletLinkAdapter
    list?.let { adapter.setData(it) }
}

/**
 * As above, the RecyclerView must already hold a WalletLinksAdapter; a missing or different
 * adapter makes the cast throw.
 */
@BindingAdapter("walletLinkList")
fun bindWalletLinkList(
    recyclerView: RecyclerView,
    list: List<WalletLinkItemModel>?
) {
    val adapter = recyclerView.adapter as WalletLinksAdapter
    // setData replaces the adapter's whole list, so each new binding value discards the previous
    // items.
    list?.let { adapter.setData(it) }
}
