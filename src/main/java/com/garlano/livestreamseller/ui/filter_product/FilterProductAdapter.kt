/*
 * Shows each filter item as a row with its name and a check box, and reports row taps to the
 * activity through OnFilterActionListener. The adapter reads the activity's list directly and
 * keeps no selection of its own. A tap only flips the row's check box and calls the listener,
 * which updates the items and refreshes the list.
 */
package com.garlano.livestreamseller.ui.filter_product

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.data.entity.response.FilterItem

class FilterProductAdapter(
    private val items: List<FilterItem>,
    private val listener: OnFilterActionListener
) : RecyclerView.Adapter<FilterProductAdapter.ItemViewHolder>() {

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) = ItemViewHolder(LayoutInflater.from(parent.context), parent)

    override fun getItemCount(): Int {
        return items.size
    }

    inner class ItemViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(
            inflater.inflate(
                R.layout.item_filter_product,
                parent,
                false
            )
        ) {
        private var nameText: TextView? = itemView.findViewById(R.id.tvFilterName)
        private var checkBox: CheckBox? = itemView.findViewById(R.id.cbFilter)
        private var itemLayout: ConstraintLayout? = itemView.findViewById(R.id.viewFilter)

        fun bind(productItem: FilterItem) {
            nameText?.text = productItem.name
            // A null selected flag draws as checked; only an explicit false draws unchecked.
            checkBox?.isChecked = productItem.selected != false
            // The click handler is replaced on every bind, so a recycled holder always acts on the
            // item currently bound to it.
            itemLayout?.setOnClickListener {
                toggleItem(productItem)
            }
        }

        private fun toggleItem(item: FilterItem) {
            // Matches bind: only an explicit false counts as unselected, so a null flag leads to a
            // deselect.
            if (item.selected == false) {
                checkBox?.isChecked = true
                // adapterPosition is the holder's current position, which the listener uses to
                // index its own items list.
                listener.onItemSelected(item, adapterPosition)
            } else {
                checkBox?.isChecked = false
                listener.onItemDeselected(item, adapterPosition)
            }
        }
    }

    interface OnFilterActionListener {
        fun onItemSelected(item: FilterItem, position: Int)
        fun onItemDeselected(item: FilterItem, position: Int)
    }

}
