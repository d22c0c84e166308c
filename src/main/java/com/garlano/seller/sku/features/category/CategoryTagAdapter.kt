/*
 * Shows child category rows and, inside the same list, an inserted row that holds a
 * `TagFlowLayout` driven by a `CategoryTagFlowAdapter`. A null entry in `children` marks that tag
 * row, and `getItemViewType` chooses the row kind from it. Binding the tag row records its index
 * in `tagPosition`, which both `insertTagRow` and a child tap use to find the old tag row. The
 * chosen child is tracked by `selectedId`, which also sets the arrow icon and its rotation.
 */
package com.garlano.seller.sku.features.category

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garlano.seller.baseui.model.Category
import com.garlano.seller.sku.R
import com.zhy.view.flowlayout.TagFlowLayout

class CategoryTagAdapter(private var tagAdapter: CategoryTagFlowAdapter, val listener: OnCategoryClickListener?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val childViewType = 0
    private val tagViewType = 1

    /**
     * Non-null entries are child rows; a null entry is the slot where the tag row is shown.
     */
    private var children = ArrayList<Category?>()

    private var selectedId: Int = -1
    var selectedChild: Category? = null
        private set
    /**
     * A value of -1 means no tag row has been bound since the last reset. Otherwise it holds the
     * index at which a tag row was last bound.
     */
    var tagPosition: Int = -1
        private set

    fun resetTagPosition() {
        tagPosition = -1
    }

    fun setSelectedId(id: Int) {
        selectedId = id
    }

    /**
     * A position of -1 only swaps the tag adapter. Example with `tagPosition` 1 and position 3:
     * null is inserted at index 3. Once a tap removes the old row at index 1, the tapped child
     * moves from 3 to 2 and the tag row sits right after it. With no tag row, position 3 inserts
     * at 4.
     */
    fun insertTagRow(adapter: CategoryTagFlowAdapter, position: Int) {
        if (position != -1) {
            if (tagPosition > -1 && position > tagPosition)
                children.add(position, null)
            else
                children.add(position + 1, null)
        }
        tagAdapter = adapter
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == tagViewType) {
            val view =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.fragment_product_editing_category_tagflow, parent, false)
            return TagViewHolder(view)
        } else {
            val view =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.fragment_product_editing_category_child_item, parent, false)
            return ChildViewHolder(view)
        }
    }

    override fun getItemCount(): Int = children.size

    override fun getItemViewType(position: Int): Int {
        // Null slots get the tag layout; all others get the child layout.
        return if (children[position] == null) tagViewType else childViewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ChildViewHolder) {
            val category = children[position]
            holder.title?.text = category?.categoryName
            // Both values are reset on every bind, so a recycled row does not keep the selected
            // arrow from another row.
            var rotation = 90f
            var arrow = R.drawable.next
            if (category != null && category.categoryId == selectedId) {
                rotation = -90f
                arrow = R.drawable.next_red
                selectedChild = category
            }
            holder.indicator?.rotation = rotation
            holder.indicator?.setImageResource(arrow)

            // Order on tap: record the selection, call the listener, then remove the old tag row
            // at the last bound `tagPosition`.
            holder.itemView.setOnClickListener {
                if (category != null) {
                    selectedChild = category
                    selectedId = category.categoryId
                    listener?.onCategoryClick(category, position)
                    if (tagPosition > -1) {
                        children.removeAt(tagPosition)
                    }
                }
            }
        } else if (holder is TagViewHolder) {
            // Updated on each bind of the tag row. This is what lets the next tap or insert find
            // the row.
            tagPosition = position
            (holder.itemView as? TagFlowLayout)?.adapter = tagAdapter
        }
    }

    /**
     * Stores the given list object itself. `tagPosition` is not cleared here; `resetTagPosition`
     * does that.
     */
    fun setData(datas: ArrayList<Category?>) {
        children = datas
        notifyDataSetChanged()
    }

    class ChildViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title = itemView.findViewById<View>(R.id.txt_title) as TextView?
        val indicator = itemView.findViewById<View>(R.id.productFilter_imageView_selectedIndicator) as ImageView?
    }

    class TagViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
    }
}
