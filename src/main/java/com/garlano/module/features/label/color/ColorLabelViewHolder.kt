/*
 * Binds one color swatch in the label color grid by showing a check image when the model is active
 * and painting a circular drawable, tinted with the model's color string, as the background of a
 * frame layout. Both steps run on each bind, after the base class has handled the model and
 * position.
 */
package com.garlano.module.features.label.color

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.garlano.module.R
import com.garlano.module.features.base.component.SDImageView
import com.garlano.module.features.base.view.holder.SDViewHolder
import com.garlano.module.features.label.color.model.ColorLabelModel

class ColorLabelViewHolder(context: Context, itemView: View) : SDViewHolder<ColorLabelModel>(context, itemView)  {

    override fun onViewHolderInitializated(model: ColorLabelModel, position: Int) {
        super.onViewHolderInitializated(model, position)
        setUpViewHolderCheckImageView(model)
        setUpViewHolderColorLayout(model)
    }

    /* Component Methods */
    private fun setUpViewHolderCheckImageView(model: ColorLabelModel) {
        val img = itemView.findViewById<SDImageView>(R.id.ivCheckLabelColorItem)
        // GONE rather than INVISIBLE, so an unselected swatch takes no layout space for the check
        // mark.
        img.visibility = if (model.isActive) View.VISIBLE else View.GONE
    }

    private fun setUpViewHolderColorLayout(model: ColorLabelModel) {
        val layout: FrameLayout = itemView.findViewById(R.id.flColorLabelColorItem)
        // mutate() gives this drawable its own state, so tinting it does not recolor other
        // drawables loaded from the same resource.
        val drawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_circle_view_black_46px)?.mutate()

        drawable?.let {
            val wrapDrawable = DrawableCompat.wrap(drawable)
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
            // every model color must be in a format it accepts, such as "#RRGGBB".
            DrawableCompat.setTint(wrapDrawable, Color.parseColor(model.color))
            layout.setBackground(drawable)
        }
    }
}
