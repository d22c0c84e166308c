/*
 * Feeds a fixed list of categories to a `TagFlowLayout` as tags, marks the tag whose id equals
 * `selectedId` as selected, and reports taps to the listener. Because `selectedId` is fixed at
 * construction, a different selection needs a new adapter, which `CategoryTagAdapter.insertTagRow`
 * accepts.
 */
package com.garlano.seller.sku.features.category

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.garlano.seller.baseui.model.Category
import com.garlano.seller.sku.R
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

class CategoryTagFlowAdapter(
    private val categories: ArrayList<Category>,
    private val listener: OnCategoryClickListener?,
    private val selectedId: Int
) :
    TagAdapter<Category>(categories) {
    override fun getCount(): Int = categories.size

    override fun getView(layout: FlowLayout?, position: Int, category: Category?): View =
        LayoutInflater.from(layout?.context).inflate(
            R.layout.fragment_product_editing_category_tag_item,
            layout,
            false
        ).apply {
            // The tag is read from this adapter's own list by position, and the `category`
            // argument supplied by `TagAdapter` is ignored.
            val category = categories[position]
            val title = findViewById<TextView>(R.id.txt_title)
            val frame = findViewById<View>(R.id.v_wrapper)

            // bind data
            title.text = category.categoryName
            // Sets the wrapper's selected state, so drawables that depend on the selected state
            // can show which tag is chosen.
            frame.isSelected = category.categoryId == selectedId
            frame.setOnClickListener {
                listener?.onCategoryClick(category, position)
            }
        }
}
