/*
 * Binds labels to LabelViewHolder rows inflated from layout_label_item. Clicks on each row's edit
 * icon and action area go to the adapter's presenter with the bound model, the holder and the
 * clicked view.
 */
package com.garlano.module.features.label.list

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.garlano.module.R
import com.garlano.module.features.base.adapter.recycler.SDRecyclerAdapter
import com.garlano.module.features.label.LabelViewHolder
import com.garlano.module.features.label.model.LabelModel

class ListLabelRecyclerAdapter(context: Context, itemList: MutableList<LabelModel>) : SDRecyclerAdapter<LabelModel, LabelViewHolder>(context, itemList) {

    override fun onLayoutId(viewType: Int): Int {
        return R.layout.layout_label_item
    }

    override fun onViewHolderInitializated(holder: LabelViewHolder, model: LabelModel, position: Int) {
        // The base binding runs first, then listeners are attached for the current model, so a
        // recycled holder forwards the newly bound label.
        super.onViewHolderInitializated(holder, model, position)

        setUpViewHolderListener(holder, model)
    }

    override fun onViewHolderPrepared(parent: ViewGroup, view: View?, viewType: Int): LabelViewHolder {
        // The inflated view must be non-null; the !! throws otherwise.
        return LabelViewHolder(parent.context, view!!)
    }

    // MARK: - Private Function
    private fun setUpViewHolderListener(holder: LabelViewHolder, model: LabelModel) {
        // Both views share the same forwarding lambda; the clicked view passed as it lets the
        // receiver tell them apart.
        presenter.handleAddClickListener(View.OnClickListener { presenter.notifyClickModel(model, holder, it) }, holder.itemView.findViewById(R.id.ivEditLabelItem))
        presenter.handleAddClickListener(View.OnClickListener { presenter.notifyClickModel(model, holder, it) }, holder.itemView.findViewById(R.id.llActionLabelItem))
    }
}
