/*
 * Binds a LabelModel to one list row. onViewHolderInitializated first runs the superclass bind. It
 * then shows the check icon only for active labels. Next it sets a circle drawable, tinted with
 * the label's colour, as the colour frame's background. Last, it writes the label name. Each
 * helper looks up its view with findViewById on every bind, so no view references are kept between
 * binds.
 */
package com.garlano.module.features.label

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.garlano.module.R
import com.garlano.module.features.base.component.SDImageView
import com.garlano.module.features.base.component.SDTextView
import com.garlano.module.features.base.view.holder.SDViewHolder
import com.garlano.module.features.label.model.LabelModel

class LabelViewHolder constructor(context: Context, itemView: View) : SDViewHolder<LabelModel>(context, itemView) {
    private fun setUpViewHolderCheckImageView(labelModel: LabelModel) {
        val ivCheckLabelItem = itemView.findViewById<SDImageView>(R.id.ivCheckLabelItem)
        // GONE rather than INVISIBLE, so an inactive label's icon takes up no space.
        ivCheckLabelItem.visibility = if (labelModel.isActive) View.VISIBLE else View.GONE
    }

    private fun setUpViewHolderColorLayout(labelModel: LabelModel) {
        val flColorLabelItem = itemView.findViewById<FrameLayout>(R.id.flColorLabelItem)
        // mutate() gives this row its own drawable state, so tinting it does not recolour other
        // rows loaded from the same resource. If the resource yields null, the background keeps
        // whatever it had from an earlier bind.
        val unwrappedDrawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_circle_view_black_24px)?.mutate()
        if (unwrappedDrawable != null) {
            // Color.parseColor throws IllegalArgumentException when the string from getTextColor
            // is not a colour it can parse.
            val color = Color.parseColor(labelModel.getTextColor(labelModel.color))
            DrawableCompat.setTint(DrawableCompat.wrap(unwrappedDrawable), color)
            flColorLabelItem.background = unwrappedDrawable
        }
    }

    private fun setUpViewHolderNameTextView(labelModel: LabelModel) {
        val tvNameLabelItem = itemView.findViewById<SDTextView>(R.id.tvNameLabelItem)
        tvNameLabelItem.text = labelModel.name
    }

    override fun onViewHolderInitializated(data: LabelModel, position: Int) {
        super.onViewHolderInitializated(data, position)
        setUpViewHolderCheckImageView(data)
        setUpViewHolderColorLayout(data)
        setUpViewHolderNameTextView(data)
    }
}
