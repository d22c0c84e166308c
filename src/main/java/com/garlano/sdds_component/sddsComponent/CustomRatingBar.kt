package com.garlano.sdds_component.sddsComponent

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRatingBar

/**
 * Star rating bar whose fill, border and background colours can be set. Written from its callers
 * (the product-card bindings and WidgetOrderRatingChat), as the tree held no copy.
 */
class CustomRatingBar(context: Context, attrs: AttributeSet?) : AppCompatRatingBar(context, attrs) {
    var fillColor: Int = 0
        set(value) {
            field = value
            progressTintList = ColorStateList.valueOf(value)
        }

    // Partly filled stars draw with the secondary progress, so the border tints it.
    var borderColor: Int = 0
        set(value) {
            field = value
            secondaryProgressTintList = ColorStateList.valueOf(value)
        }

    var starBackgroundColor: Int = 0
        set(value) {
            field = value
            progressBackgroundTintList = ColorStateList.valueOf(value)
        }
}
