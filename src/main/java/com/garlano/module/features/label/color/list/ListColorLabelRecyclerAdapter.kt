/*
 * Feeds color models into a grid, using one item layout for every position and a
 * ColorLabelViewHolder per item. After the base binding, each item is passed to the base class's
 * presenter together with its holder and root view to register click handling.
 */
package com.garlano.module.features.label.color.list

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.garlano.module.R
import com.garlano.module.features.base.adapter.recycler.SDRecyclerAdapter
import com.garlano.module.features.label.color.ColorLabelViewHolder
import com.garlano.module.features.label.color.model.ColorLabelModel

class ListColorLabelRecyclerAdapter(context: Context, itemList: MutableList<ColorLabelModel>) : 
    SDRecyclerAdapter<ColorLabelModel, ColorLabelViewHolder>(context, itemList) {

    /* Override */
    override fun onLayoutId(position: Int): Int {
        return R.layout.layout_label_color_item
    }

    override fun onViewHolderPrepared(parent: ViewGroup, view: View?, viewType: Int): ColorLabelViewHolder  {
        // The non-null assertion throws if the base class ever passes a null view.
        return ColorLabelViewHolder(parent.context, view!!)
    }

    override fun onViewHolderInitializated(holder: ColorLabelViewHolder, model: ColorLabelModel, position: Int) {
        // The base binding runs first, so the holder's views are set before the click hookup.
        super.onViewHolderInitializated(holder, model, position)
        presenter.handleAddClickModelListener(model, holder, holder.itemView)
    }
}
