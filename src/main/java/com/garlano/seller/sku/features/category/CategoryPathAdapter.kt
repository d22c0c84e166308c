/*
 * Lists category paths as single text rows and reports taps to an optional listener. The listener
 * is installed with `setOnPathClickListener`. `setData` swaps the backing list and redraws every
 * row.
 */
package com.garlano.seller.sku.features.category

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garlano.seller.baseui.model.CategoryPath
import com.garlano.seller.sku.R

class CategoryPathAdapter(private var paths: ArrayList<CategoryPath>) :
    RecyclerView.Adapter<CategoryPathAdapter.PathViewHolder>() {

    /**
     * While this is null, taps on rows do nothing.
     */
    private var listener: OnPathClickListener? = null

    interface OnPathClickListener {
        fun onPathSelected(path: CategoryPath, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PathViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.component_search_suggestion_item, parent, false)
        return PathViewHolder(view)
    }

    override fun getItemCount(): Int = paths.size

    override fun onBindViewHolder(holder: PathViewHolder, position: Int) {
        val path = paths[position]
        holder.pathText?.text = path.catePath

        // The path and position are captured at bind time, so a tap reports the row as it was when
        // last bound.
        holder.itemView.setOnClickListener {
            listener?.onPathSelected(path, position)
        }
    }

    fun setOnPathClickListener(listener: OnPathClickListener?) {
        this.listener = listener
    }

    /**
     * Stores the given list object itself rather than copying it, then rebinds all rows.
     */
    fun setData(data: ArrayList<CategoryPath>) {
        paths = data
        notifyDataSetChanged()
    }

    class PathViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val pathText = itemView.findViewById<TextView>(R.id.item_id)
    }
}
