/*
 * Extends the order product list so that rows can be ticked, and collects the ids of the ticked
 * products. Each bind shows the check button and sets its state from checkedIds. A tap on the row
 * flips that state and adds the id to the list or removes it. getCheckedProductIds returns the ids
 * in the order they were ticked.
 */
package com.garlano.seller.order.features.app.selection

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.garlano.seller.order.features.app.detail.OrderProductAdapter
import com.garlano.seller.order.features.model.Order

class CheckableOrderAdapter(_context: Context, enabled: Boolean) : OrderProductAdapter(_context, enabled) {
    /**
     * Ticked product ids, kept by id instead of position, so a tick follows its product when rows
     * are recycled.
     */
    private val checkedIds = ArrayList<Long>()
    fun getCheckedProductIds(): LongArray {
        val ids = LongArray(checkedIds.size)
        var idx = 0
        for (id in checkedIds) {
            ids[idx] = id
            idx++
        }
        return ids
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The base class binds the row first; the check button is then shown and set from
        // checkedIds.
        val view: View = super.getView(position, convertView, parent)
        val holder = view.tag as OrderProductAdapter.ViewHolder
        holder.checkButton.visibility = View.VISIBLE
        val item: Order.OrderProduct = getItem(position) as Order.OrderProduct
        holder.checkButton.isSelected = checkedIds.contains(item.id)
        // The listener is replaced on each bind, so a recycled row always toggles its current
        // product.
        view.setOnClickListener { view -> toggleChecked(holder, this, item, view) }
        return view
    }

    private fun toggleChecked(holder: OrderProductAdapter.ViewHolder, adapter: CheckableOrderAdapter, product: Order.OrderProduct, view: View) {
        // The selected state is flipped first and then decides the list change, so an id is added
        // only on a tick and removed on an untick.
        holder.checkButton.isSelected = !holder.checkButton.isSelected
        if (holder.checkButton.isSelected) {
            adapter.checkedIds.add(product.id)
        } else {
            adapter.checkedIds.remove(product.id)
        }
    }

}
