/*
 * Gives an image view one of three looks chosen by an integer: a background drawable, an opacity
 * and equal padding on all sides. setStyle picks all three, then applies the padding and the
 * background together.
 */
package com.garlano.sdds_component.sddsComponent

import android.content.Context
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.garlano.core.preference.DisplayUtils
import com.garlano.sdds_component.R

open class SddsPropertyImage(context: Context, attrs: AttributeSet?) : SddsImageView(context, attrs) {
    var styleBg: Int = 0
    var padding: Int = 0
    lateinit var background: StateListDrawable

    /**
     * Types 1 and 3 share the plain background and 2dp padding, and differ only in alpha (1 versus
     * 0.24). Type 2 uses the picked background with 4dp. Any other value keeps the fields from the
     * last call.
     */
    fun setStyle(type: Int) {
        when (type) {
            2 -> {
                styleBg = R.drawable.sdds_bg_property_picked
                alpha = 1f
                padding = DisplayUtils.dpToPx(context, 4f)
            }
            3 -> {
                styleBg = R.drawable.sdds_bg_property_image
                alpha = 0.24f
                padding = DisplayUtils.dpToPx(context, 2f)
            }
            1 -> {
                styleBg = R.drawable.sdds_bg_property_image
                alpha = 1f
                padding = DisplayUtils.dpToPx(context, 2f)
            }
        }
        setPadding(padding, padding, padding, padding)
        setBackground(ContextCompat.getDrawable(context, styleBg))
    }
}
