/*
 * Binds a fixed list of DummyItem values into RecyclerView rows inflated from fragment_itemtest,
 * showing each item's id and content. Each bound row stores its item in the view tag and shares
 * one click listener. A click reads the tag back and forwards the item to the optional
 * ItemListener, so no row position is needed at click time.
 */
package com.garlano.livestreamseller.ui.product.test

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.ui.product.test.dummy.DummyContent
import kotlinx.android.synthetic.main.fragment_itemtest.view.*

class ItemAdapter(
    private val values: List<DummyContent.DummyItem>,
    private val listener: ItemtestFragment.ItemListener?
) : RecyclerView.Adapter<ItemAdapter.ItemViewHolder>() {

    // Looks up the two TextViews once per inflated row, so later binds reuse them instead of
    // searching the view again.
    inner class ItemViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val numberView: TextView = view.item_number
        val contentView: TextView = view.content

        override fun toString(): String {
            return super.toString() + " '" + contentView.text + "'"
        }
    }


    // One listener instance serves every row; it learns which item was tapped from the view tag
    // set in onBindViewHolder.
    private val clickListener = View.OnClickListener { onItemClicked(this, it) }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = values[position]
        holder.numberView.text = item.id
        holder.contentView.text = item.content

        // The tag is reset on every bind because a recycled view still carries the previous item's
        // tag.
        with(holder.view) {
            tag = item
            setOnClickListener(clickListener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.fragment_itemtest, parent, false)
        return ItemViewHolder(view)
    }

    override fun getItemCount(): Int = values.size

    companion object {
        /**
         * The cast relies on the tag set in onBindViewHolder; with a null listener the click does
         * nothing.
         */
        private fun onItemClicked(adapter: ItemAdapter, view: View) {
            val item = view.tag as DummyContent.DummyItem
            adapter.listener?.onItemSelected(item)
        }
    }
}
