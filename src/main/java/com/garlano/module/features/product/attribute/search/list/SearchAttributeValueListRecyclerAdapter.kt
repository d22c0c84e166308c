/*
 * Supplies rows for the search list: each row uses the search item layout and a
 * SearchAttributeValueViewHolder, and binding registers the row for click handling.
 */
package com.garlano.module.features.product.attribute.search.list

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.garlano.module.R
import com.garlano.module.features.base.adapter.recycler.SDRecyclerAdapter
import com.garlano.module.features.product.attribute.search.SearchAttributeValueViewHolder
import com.garlano.module.features.product.attribute.value.AttributeValue

class SearchAttributeValueListRecyclerAdapter(context: Context, itemList: MutableList<AttributeValue>): SDRecyclerAdapter<AttributeValue, SearchAttributeValueViewHolder>(context, itemList) {

    override fun onLayoutId(viewType: Int): Int {
        return R.layout.layout_search_attribute_value_item
    }

    override fun onViewHolderInitializated(viewHolder: SearchAttributeValueViewHolder, model: AttributeValue, position: Int) {
        super.onViewHolderInitializated(viewHolder, model, position)

        // Hands the whole item view to the inherited presenter as the clickable view for this
        // model.
        presenter.handleAddClickModelListener(model, viewHolder, viewHolder.itemView)

    }

    override fun onViewHolderPrepared(
        parent: ViewGroup,
        view: View?,
        viewType: Int
    ): SearchAttributeValueViewHolder {
        // Expects the base class to pass an inflated, non-null view.
        return SearchAttributeValueViewHolder(parent.context, view!!)
    }

}
