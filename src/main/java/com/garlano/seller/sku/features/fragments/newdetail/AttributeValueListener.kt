/*
 * Receives the text entered in an InputDialog and applies it to one attribute detail. It stores
 * the text on the model, shows it in the row and then asks the fragment to refresh.
 */
package com.garlano.seller.sku.features.fragments.newdetail

import com.garlano.module.features.product.attribute.detail.AttributeDetail
import com.garlano.module.features.product.attribute.detail.AttributeDetailViewHolder
import com.garlano.seller.baseui.view.common.dialog.InputDialog

class AttributeValueListener(private val detail: AttributeDetail?,
                             private val holder: AttributeDetailViewHolder?,
                             private val fragment: ProductDetailFragment1)
    : InputDialog.ListenerValue {
    override fun onListenerValue(s: String?) {
        detail?.valueKeeper = s
        // A null entry is stored as null on the model but shown as an empty string in the row.
        holder?.updateValue(s ?: "")
        fragment.refreshAttributeDetails()
    }
}
