/*
 * Holds a color string and a selected flag, and uses the color itself as the model key, so two
 * entries with the same color share a key. clone copies both fields into a new instance, so a copy
 * can be changed without touching the original.
 */
package com.garlano.module.features.label.color.model

import com.garlano.module.features.base.adapter.recycler.ISDRecyclerAdapter
import com.garlano.module.features.base.model.SDModel
import com.garlano.module.features.base.view.holder.ISDViewHolder
import com.garlano.module.features.utilities.helper.SDObjectHelper

open class ColorLabelModel(var color: String, var isActive: Boolean) : 
    SDModel(), ISDRecyclerAdapter.Model, ISDViewHolder.Model, SDObjectHelper.ICloneable<ColorLabelModel> {

    override fun modelKey(): String {
        return color
    }

    override fun clone(): ColorLabelModel {
        return ColorLabelModel(color, isActive)
    }
}
