/*
 * Binds an AttributeDetail to a row that shows its name, with a required marker when needed, and
 * its display value; updateValue lets callers replace the shown value text without rebinding the
 * model.
 */
package com.garlano.module.features.product.attribute.detail

import android.content.Context
import android.view.View
import android.widget.TextView

import com.garlano.module.R
import com.garlano.module.features.base.component.SDTextView
import com.garlano.module.features.base.view.holder.SDViewHolder
import com.garlano.module.features.utilities.helper.SDTextHelper

class AttributeDetailViewHolder (
        context: Context,
        itemView: View)
    : SDViewHolder<AttributeDetail>(context, itemView), IAttributeDetail.View {
    private fun setUpViewHolderNameTextView(attributeDetail: AttributeDetail) {
        val tvNameAttributeDetailItem = itemView.findViewById<SDTextView>(R.id.tvNameAttributeDetailItem)
        // Required attributes are rendered through SDTextHelper with a "*" marker; all others show
        // the plain name.
        tvNameAttributeDetailItem.text = if (attributeDetail.required) SDTextHelper.makeRequiredSpanned("dd1d14", attributeDetail.name, "*") else attributeDetail.name
    }

    fun setUpViewHolderValueEditText(model: AttributeDetail){
        // For check and combo boxes, getValueForDisplay also rewrites the model's valueKeeper as a
        // side effect of binding.
        itemView.findViewById<TextView>(R.id.etValueAttributeDetailItem).text = model.getValueForDisplay( context)
    }

    override fun updateValue(value: String?) {
        // The safe call makes this a no-op when the row lacks the view, unlike the bind path
        // above.
        itemView.findViewById<TextView>(R.id.etValueAttributeDetailItem)?.text = value

    }

    override fun onViewHolderInitializated(model: AttributeDetail, position: Int) {
        super.onViewHolderInitializated(model, position)

        setUpViewHolderNameTextView(model)
        setUpViewHolderValueEditText(model)


    }

    override fun onReceiveResult(message: String?, requestCode: Int, resultCode: Int, isSuccess: Boolean): Boolean {

        // Ignores every result and always returns false.
        return false
    }

}
