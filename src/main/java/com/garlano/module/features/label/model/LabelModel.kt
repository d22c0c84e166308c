/*
 * Describes one label by color string, id, active flag and name, so it can serve as a recycler
 * item and a view-holder model.
 */
package com.garlano.module.features.label.model

import com.garlano.module.features.base.adapter.recycler.ISDRecyclerAdapter
import com.garlano.module.features.base.model.SDModel
import com.garlano.module.features.base.view.holder.ISDViewHolder
import java.io.Serializable

open class LabelModel(var color: String, var id: Int, var isActive: Boolean, var name: String) : SDModel(), ISDRecyclerAdapter.Model, ISDViewHolder.Model, Serializable {
    /**
     * Keys the model by its id, so two instances with equal ids share one key.
     */
    override fun modelKey(): String {
        return id.toString()
    }
}
