/*
 * Supplies the tag item layout for every position, wraps each row view in a TagLabelViewHolder,
 * and leaves binding of each LabelModel to the base adapter's initialization hook.
 */
package com.garlano.module.features.label.tag.list

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.garlano.module.R
import com.garlano.module.features.base.adapter.recycler.SDRecyclerAdapter
import com.garlano.module.features.label.model.LabelModel
import com.garlano.module.features.label.tag.TagLabelViewHolder

class ListTagLabelRecyclerAdapter(context: Context, itemList: MutableList<LabelModel>) : SDRecyclerAdapter<LabelModel,TagLabelViewHolder>(context, itemList) {
    override fun onLayoutId(position: Int): Int {
        return R.layout.layout_label_tag_item
    }

    override fun onViewHolderPrepared(parent: ViewGroup, view: View?, position: Int): TagLabelViewHolder {
        // The view is force-unwrapped, so a null view here throws instead of producing a holder.
        return TagLabelViewHolder(parent.context,view!!)
    }

    override fun onViewHolderInitializated(holder: TagLabelViewHolder, model: LabelModel, position: Int) {
        super.onViewHolderInitializated(holder, model, position)

    }
}
