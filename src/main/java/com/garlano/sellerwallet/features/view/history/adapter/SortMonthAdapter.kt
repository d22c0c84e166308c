/*
 * Shows month/year choices from a list that setData replaces in full; each bound row marks its
 * parent layout selected when the item's expanded flag is true, and a tap passes only the row
 * position to HistoryPageListener.
 */
package com.garlano.sellerwallet.features.view.history.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.garlano.sellerwallet.R
import com.garlano.sellerwallet.features.view.history.listener.HistoryPageListener
import com.garlano.sellerwallet.features.view.history.model.MonthYearItem

/**
 * Lists month/year choices. Tapping a row reports that row's position to the listener through
 * onMonthSelected.
 */
class SortMonthAdapter(private val mOnItemBottomSheetSortMonthListener: HistoryPageListener) : RecyclerView.Adapter<SortMonthAdapter.SortMonthViewHolder>() {
    private val items: ArrayList<MonthYearItem> = ArrayList()

    /**
     * Null clears all rows; otherwise the elements are copied into items and every row is redrawn.
     */
    fun setData(items: List<MonthYearItem>?) {
        this.items.clear()
        if (items != null)
            this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SortMonthViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_bottom_sheet_transaction_history_sort_month, parent, false)
        return SortMonthViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: SortMonthViewHolder, position: Int) {
        val item = items[position]
        // Set on every bind, including false, so a recycled row does not keep the selected look of
        // an earlier item.
        holder.itemView.findViewById<LinearLayout>(R.id.llParent).isSelected = item.expanded

        holder.itemView.findViewById<AppCompatTextView>(R.id.tvNearestMonth).let {
            it.text = item.monthYear
        }
        // The listener receives the position captured at bind time, so it must resolve that
        // position against the same list last given to setData.
        holder.itemView.findViewById<LinearLayout>(R.id.llParent).setOnClickListener {
            onSortMonthClicked(position, it)
        }
    }

    private fun onSortMonthClicked(position: Int, view: View) {
        mOnItemBottomSheetSortMonthListener.onMonthSelected(position)
    }

    class SortMonthViewHolder(item: View) : RecyclerView.ViewHolder(item)

}
