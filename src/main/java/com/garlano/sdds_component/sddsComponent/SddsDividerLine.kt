/*
 * Draws a divider as a `FrameLayout` filled with a fixed grey colour.
 */
package com.garlano.sdds_component.sddsComponent

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.garlano.sdds_component.R

class SddsDividerLine(context: Context, attribute: AttributeSet) :
    FrameLayout(context, attribute) {

    init {
        initView(context, attribute)
    }

    private fun initView(context: Context, attributeSet: AttributeSet) {
        // The colour is fixed, and the passed attribute set is not read.
        setBackgroundColor(ContextCompat.getColor(context, R.color.color_grey_50))
    }
}
