/*
 * Base presenter for the list adapters. It holds the model list, finds models by key and attaches
 * click listeners to views. The view side reads the list back through modelList().
 */
package com.garlano.module.features.base.adapter

import android.content.Context
import android.view.View

import com.garlano.module.features.base.presenter.SDBasePresenter

open class SDAdapterPresenter<M : ISDAdapter.Model, V : ISDAdapter.View<M>>(context: Context, view: V) : SDBasePresenter<V>(context, view), ISDAdapter.Presenter<M> {
    override fun handleAddClickListener(listener: View.OnClickListener, view: View) {
        view.setOnClickListener(listener)
    }
    override fun handleFindModelPosition(key: String): Int {
        // Linear scan comparing modelKey(), where the first match wins. For keys a, b, a, a lookup
        // of "a" gives 0, and no match gives -1.
        for (i in 0 until modelList.size)
            if (modelList[i].modelKey() == key) return i
        return -1
    }

    var modelList: MutableList<M> = ArrayList()
    /**
     * Keeps the passed list itself, not a copy, so changes made through either reference are seen
     * by both.
     */
    override fun initModelList(modelList: MutableList<M>) {
        this.modelList = modelList
    }
    override fun modelList(): MutableList<M> = modelList
}
