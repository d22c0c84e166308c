/*
 * RecyclerView adapter that forwards list, lookup and listener calls to an
 * SDRecyclerAdapterPresenter holding the model list. Holder creation runs from onCreateViewHolder
 * to the presenter, which inflates the layout named by onLayoutId, then to onViewHolderPrepared,
 * which wraps it in a holder. Binding runs from onBindViewHolder through the presenter to
 * onViewHolderInitializated, which passes the model and position to the holder. Subclasses change
 * the item layout and holder type by overriding onLayoutId and onViewHolderPrepared.
 */
package com.garlano.module.features.base.adapter.recycler

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.garlano.module.features.base.view.holder.ISDViewHolder
import com.garlano.module.features.base.view.holder.SDViewHolder

open class SDRecyclerAdapter<M, VH>(context: Context, modelList: MutableList<M> = ArrayList()) : RecyclerView.Adapter<VH>(), ISDRecyclerAdapter.View<M, VH> where M : ISDRecyclerAdapter.Model, M : ISDViewHolder.Model, VH : SDViewHolder<M> {
    protected var context: Context = context

    /**
     * The one-argument form always notifies the changed listener.
     */
    override fun updateModelList(modelList: List<M>) {
        presenter.handleUpdateModelList(this, modelList, true)
    }

    override fun updateModelList(modelList: List<M>, notifyListeners: Boolean) {
        presenter.handleUpdateModelList(this, modelList, notifyListeners)
    }

    override fun modelList(): MutableList<M> {
        return presenter.modelList
    }

    override fun removeModel(model: M) {
        presenter.removeModel(this, model)
    }

    override fun addChangedListener(changedListener: ISDRecyclerAdapter.ChangedListener<M>) {
        presenter.addModelListChangedListener(changedListener)
    }

    override fun addClickListener(clickListener: ISDRecyclerAdapter.ClickListener<M, VH>) {
        presenter.addClickModelListener(clickListener)
    }

    override fun findModelPosition(key: String): Int {
        return presenter.handleFindModelPosition(key)
    }

    /**
     * Returns null when no model has the key. With duplicate keys, the first model in list order
     * is returned.
     */
    override fun findModel(key: String): M? {
        val position = findModelPosition(key)
        return if (position != -1) modelList()[position]
        else null
    }

    override fun findViewHolder(key: String, recyclerView: RecyclerView): VH? {
        return presenter.handleFindViewHolder(key, recyclerView)
    }

    override fun getItemCount(): Int {
        return presenter.modelList().size
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // Bind only while the holder still sits at the requested position
        if (position == holder.adapterPosition)
            presenter.handleOnBindViewHolder(holder, position)
    }

    /**
     * Declared ahead of init, so it exists when init passes it the constructor list. Every
     * delegating method above reads it.
     */
    var presenter: SDRecyclerAdapterPresenter<M, SDRecyclerAdapter<M, VH>, VH> = SDRecyclerAdapterPresenter(context, this)

    init {
        presenter.initModelList(modelList)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val view = presenter.handleOnCreateViewHolder(parent, viewType)
        return onViewHolderPrepared(parent, view, viewType)
    }

    /**
     * 0 means no layout. The presenter then returns null, and onViewHolderPrepared backs the
     * holder with an empty View.
     */
    override fun onLayoutId(viewType: Int): Int = 0
    override fun onViewHolderInitializated(holder: VH, model: M, position: Int) {
        holder.onViewHolderInitializated(model, position)
    }

    /**
     * The cast to VH is unchecked, so a subclass with its own holder type builds that holder here
     * by overriding this method.
     */
    override fun onViewHolderPrepared(parent: ViewGroup, view: View?, viewType: Int): VH {
        // Without an inflated layout an empty view backs the holder
        return SDViewHolder<M>(parent.context, view ?: View(parent.context)) as VH
    }

    override fun onReceiveResult(message: String?, requestCode: Int, resultCode: Int, isSuccess: Boolean): Boolean = false

}
