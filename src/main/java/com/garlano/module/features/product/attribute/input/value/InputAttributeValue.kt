/*
 * Wraps an optional AttributeValue under an attribute name as a recycler and view-holder model,
 * keyed by the value's own key or by the name when there is no value.
 */
package com.garlano.module.features.product.attribute.input.value

import com.garlano.module.features.base.adapter.recycler.ISDRecyclerAdapter
import com.garlano.module.features.base.view.holder.ISDViewHolder
import com.garlano.module.features.product.attribute.AttributeModel
import com.garlano.module.features.product.attribute.value.AttributeValue

open class InputAttributeValue (
        name : String,
        open var value : AttributeValue? = null
)  : AttributeModel(name) , ISDRecyclerAdapter.Model, ISDViewHolder.Model {
    override fun modelKey(): String {
        return value?.modelKey() ?: name
    }

    fun clearImageUrl () {
        value?.imageUrlKeeper = null
    }

    fun getImageUrl() : String? {
        // Both a null and an empty URL give null, so callers can test for null alone.
        if (value?.imageUrlKeeper != null && value?.imageUrlKeeper?.isNotEmpty() == true) {
            return value?.imageUrlKeeper
        }
        return null
    }


}
