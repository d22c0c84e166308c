/*
 * An attribute value that also serves as a view-holder model and a search model, keyed by its
 * numeric id; the companion builds new user-entered values flagged as custom.
 */
package com.garlano.module.features.product.attribute.value

import com.garlano.module.features.base.view.holder.ISDViewHolder
import com.garlano.module.features.product.attribute.AttributeModel
import com.garlano.module.features.product.attribute.search.ISearchAttributeValue
import com.garlano.module.features.utilities.helper.SDGenerateHelper

open class AttributeValue(
    open var id: Int,
    name: String,
    open var parentId: Int,
    open var selected: Boolean
) : AttributeModel(name), ISDViewHolder.Model, ISearchAttributeValue.Model {
    var imageUrlKeeper: String? = null
    override fun modelKey(): String {
        return id.toString()
    }

    companion object {
        /**
         * The id and the parentId come from two separate generateId calls, and the new value
         * starts unselected.
         */
        fun generate(name: String): AttributeValue {
            val attributeValue = AttributeValue(SDGenerateHelper.generateId(), name, SDGenerateHelper.generateId(), false)
            attributeValue.isCustom = true
            return attributeValue
        }
    }
}
