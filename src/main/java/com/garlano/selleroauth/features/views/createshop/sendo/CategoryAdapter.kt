/*
 * Adapts a list of CategoryItem to rows of SddsRadioItem, each showing the item's name and its
 * isSelected flag. setData replaces the whole list and redraws. A tap on a row is passed to the
 * listener given at construction, with the bound position and item. The adapter reads the
 * selection state but never changes it.
 */
package com.garlano.selleroauth.features.views.createshop.sendo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garlano.sdds_component.sddsComponent.SddsRadioItem
import com.garlano.selleroauth.R
import com.garlano.selleroauth.shop.data.CategoryItem

class CategoryAdapter(private val mOnListener: OnItemClickListener) : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {
    /**
     * setData copies the given elements into this list, so later adds or removes on the caller's
     * list are not seen; changes to the items themselves are.
     */
    private val items: MutableList<CategoryItem> = mutableListOf()

    class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        // Looked up once per holder; if the layout lacks this id, every bind is skipped by the
        // safe calls.
        val radioItem: SddsRadioItem? = view.findViewById(R.id.radioCateItem)
        init {
            radioItem?.setEnable(false)
        }
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, item: CategoryItem)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.category_item_view, viewGroup, false)
        return CategoryViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: CategoryViewHolder, position: Int) {
        viewHolder.radioItem?.setTitle(items[position].name)

        viewHolder.radioItem?.setSelect(items[position].isSelected)

        // A new listener is set on each bind, so a recycled holder reports the position and item
        // of its latest bind.
        viewHolder.radioItem?.setListener(object : SddsRadioItem.ItemClickListener {
            override fun onClick() {
                mOnListener.onItemClick(position, items[position])
                super.onClick()
            }
        })

    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setData(dataList: List<CategoryItem>) {
        items.clear()
        items.addAll(dataList)
        // The whole list is redrawn because the old and new contents are not compared.
        notifyDataSetChanged()
    }

}
