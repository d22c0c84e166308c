/*
 * Holds the recycler adapter's models and listeners and carries out list edits. Each edit changes
 * the shared list, tells the adapter what changed and, unless suppressed, reports the resulting
 * list to the changed listener. It also inflates item layouts chosen by the view, finds holders by
 * model key and routes holder clicks to the click listener.
 */
package com.garlano.module.features.base.adapter.recycler

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.garlano.module.features.base.adapter.SDAdapterPresenter
import com.garlano.module.features.base.view.holder.ISDViewHolder
import com.garlano.module.features.base.view.holder.SDViewHolder

class SDRecyclerAdapterPresenter<M, V, VH>(context: Context, view: V) : SDAdapterPresenter<M, V>(context, view), ISDRecyclerAdapter.Presenter<M, VH> where M : ISDRecyclerAdapter.Model, V : ISDRecyclerAdapter.View<M, VH>, M : ISDViewHolder.Model, VH : SDViewHolder<M> {
    override fun handleUpdateModelList(adapter: RecyclerView.Adapter<*>, modelList: List<M>) {
        this.handleUpdateModelList(adapter, modelList, true)
    }

    /**
     * Only one listener of each kind is kept, so registering again replaces the previous one.
     * While a listener is null, its events are dropped.
     */
    var changedListener: ISDRecyclerAdapter.ChangedListener<M>? = null
    var clickListener: ISDRecyclerAdapter.ClickListener<M, VH>? = null

    override fun addClickModelListener(clickModelListener: ISDRecyclerAdapter.ClickListener<M, VH>) {
        this.clickListener = clickModelListener
    }

    override fun handleAddClickModelListener(model: M, holder: VH, view: View) {
        // The click lambda reads clickListener only at click time, so a listener registered after
        // binding still receives the click.
        handleAddClickListener(View.OnClickListener { notifyClickModel(model, holder, view) }, view)
    }

    override fun notifyClickModel(model: M, holder: VH, view: View) {
        clickListener?.onClickModel(model, holder, view)
    }

    override fun handleFindViewHolder(key: String, recyclerView: RecyclerView): VH? {
        val position = handleFindModelPosition(key)
        // Asks RecyclerView for the holder currently at the model's adapter position.
        return if (position != -1) recyclerView.findViewHolderForAdapterPosition(position) as VH
        else null
    }

    override fun handleOnBindViewHolder(holder: VH, position: Int) {
        view.onViewHolderInitializated(holder, modelList()[position], position)
    }

    override fun removeModel(adapter: RecyclerView.Adapter<*>, model: M) {
        // indexOf compares with equals, so the first equal model is removed. An absent model gives
        // -1 and leaves the list and adapter untouched.
        val position = modelList().indexOf(model)
        if (validatePosition(position)) {
            this.modelList().removeAt(position)
            adapter.notifyItemRemoved(position)
            notifyModelListChanged(modelList)
        }
    }

    override fun handleOnCreateViewHolder(parent: ViewGroup, viewType: Int): View? {
        val layoutId = view.onLayoutId(viewType)
        // attachToRoot is false because RecyclerView attaches the item view itself. parent is
        // passed so the layout's params are resolved against it.
        return if (layoutId != 0) LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        else null
    }

    override fun addModelListChangedListener(modelListChangedListener: ISDRecyclerAdapter.ChangedListener<M>) {
        this.changedListener = modelListChangedListener
    }

    override fun notifyModelListChanged(modelList: List<M>) {
        changedListener?.onModelListChanged(modelList)
    }

    override fun handleUpdateModelList(adapter: RecyclerView.Adapter<*>, modelList: List<M>, notifyListeners: Boolean) {
        // Clears and refills the existing list object instead of replacing it, so the list handed
        // to initModelList stays the one the adapter reads.
        this.modelList.clear()
        this.modelList.addAll(modelList)
        adapter.notifyDataSetChanged()
        if (notifyListeners) notifyModelListChanged(this.modelList)
    }

    /**
     * True only when index was found and equals position. For example, (3, 3) gives true, (3, -1)
     * gives false and (2, 3) gives false.
     */
    override fun validatePosition(position: Int, index: Int): Boolean = validatePosition(index) && position == index

    override fun validatePosition(position: Int): Boolean = position != -1

}
