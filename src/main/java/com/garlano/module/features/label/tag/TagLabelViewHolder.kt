/*
 * Renders a label as a colored tag. On bind it fills and outlines the row background with colors
 * derived from the label's color string. It then shows the name in the same text color used for
 * the outline.
 */
package com.garlano.module.features.label.tag

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import com.garlano.module.R
import com.garlano.module.features.base.component.SDTextView
import com.garlano.module.features.base.view.holder.SDViewHolder
import com.garlano.module.features.label.model.LabelModel

class TagLabelViewHolder(context: Context, itemView: View) : SDViewHolder<LabelModel>(context, itemView) {
    // MARK: - Override Function
    override fun onViewHolderInitializated(model: LabelModel, position: Int) {
        super.onViewHolderInitializated(model, position)
        setUpViewHolderBackgroundLayout(model)
        setUpViewHolderNameTextView(model)
    }

    // MARK: - Private Function
    private fun setUpViewHolderBackgroundLayout(item: LabelModel) {
        (itemView.background.mutate() as GradientDrawable).run {
            // mutate() gives this view its own drawable state so recoloring does not touch other
            // views sharing the resource; the background must be a GradientDrawable or the cast
            // throws.
            itemView.background = this.apply {
                // Color.parseColor throws IllegalArgumentException when the derived string is not
                // a valid color.
                setColor(Color.parseColor(item.getTextBackgroundColor(item.color)))
                // The stroke width is the 1dp dimension in pixels, truncated to a whole number by
                // toInt.
                setStroke(context.resources.getDimension(R.dimen.dimen_1dp).toInt(), Color.parseColor(item.getTextColor(item.color)))
            }
        }
    }

    private fun setUpViewHolderNameTextView(item: LabelModel) {
        (itemView.findViewById<View>(R.id.tvNameLabelTagItem) as SDTextView).run {
            setTextColor(Color.parseColor(item.getTextColor(item.color)))
            text = item.name
        }
    }
}
