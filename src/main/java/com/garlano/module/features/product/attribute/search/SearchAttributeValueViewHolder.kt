/*
 * Binds a search result row by writing the attribute value's name into the row's text view each
 * time the holder is initialised with a model.
 */
package com.garlano.module.features.product.attribute.search

import android.content.Context
import android.view.View
import com.garlano.module.R
import com.garlano.module.features.base.component.SDTextView
import com.garlano.module.features.base.view.holder.SDViewHolder
import com.garlano.module.features.product.attribute.value.AttributeValue

class SearchAttributeValueViewHolder(context: Context, itemView: View): SDViewHolder<AttributeValue>(context, itemView) {

    fun setUpViewHolderNameTextView(model: AttributeValue) {
        /* Set the text with the attribute value name. */
        itemView.findViewById<SDTextView>(R.id.tvNameSearchAttributeValueItem).text = model.name
    }

    override fun onViewHolderInitializated(model: AttributeValue, position: Int) {
        super.onViewHolderInitializated(model, position)

        // Runs after the base binding, so the name is set on every bind, including recycled rows.
        setUpViewHolderNameTextView(model)

    }

}
