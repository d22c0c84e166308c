/*
 * Shows AttributeDetail items as rows inflated from one fixed layout and held in
 * AttributeDetailViewHolder instances, and routes each row's clicks through the base adapter's
 * presenter.
 */
package com.garlano.module.features.product.attribute.detail.list

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.garlano.module.R
import com.garlano.module.features.base.adapter.recycler.SDRecyclerAdapter
import com.garlano.module.features.product.attribute.detail.AttributeDetail
import com.garlano.module.features.product.attribute.detail.AttributeDetailViewHolder

class AttributeDetailListRecyclerAdapter(context: Context, itemList: MutableList<AttributeDetail>)
    : SDRecyclerAdapter<AttributeDetail, AttributeDetailViewHolder>(context, itemList) {

    override fun onViewHolderPrepared(parent: ViewGroup, itemView: View?, viewType: Int): AttributeDetailViewHolder
            = AttributeDetailViewHolder(parent.context, itemView!!)

    override fun onViewHolderInitializated(holder: AttributeDetailViewHolder, model: AttributeDetail, position: Int) {
        super.onViewHolderInitializated(holder, model, position)
        // Runs after the base binding, then registers the whole row view as the click target for
        // this model, so clicks report the model, its holder and the view.
        presenter.handleAddClickModelListener(model, holder, holder.itemView)
    }

    override fun onLayoutId(pos: Int): Int = R.layout.layout_attribute_detail_item

}
