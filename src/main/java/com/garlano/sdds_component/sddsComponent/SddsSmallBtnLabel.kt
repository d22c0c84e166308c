/*
 * Small button label built on SddsSendoTextView that picks a background and a text style from a
 * position number. setTextStyleDefault builds a background that reacts to pressed and focused
 * states for positions 1, 4 and 7. setTextStyleDisable sets a flat disabled background for
 * positions 3, 6 and 9. Both finish through setStyleTextView, so the text style's own attributes
 * are applied. The data binding attribute styleDefault routes to setTextStyleDefault.
 */
package com.garlano.sdds_component.sddsComponent

import android.content.Context
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import com.garlano.core.preference.DisplayUtils
import com.garlano.sdds_component.R

class SddsSmallBtnLabel : SddsSendoTextView {
    companion object {
        @BindingAdapter("styleDefault")
        fun setTextStyleDefault(textView: SddsSmallBtnLabel, typeDefault: Int) {
            textView.setTextStyleDefault(typeDefault)
        }
    }

    var background = StateListDrawable()

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initAttributes(context, attrs)
    }

    /**
     * Fills in 12dp horizontal and 8dp vertical padding only for sides still at 0, so padding set
     * in XML is kept side by side.
     */
    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        setPadding(
            if (paddingLeft == 0) DisplayUtils.dpToPxForContext(12f, context) else paddingLeft,
            if (paddingTop == 0) DisplayUtils.dpToPxForContext(8f, context) else paddingTop,
            if (paddingRight == 0) DisplayUtils.dpToPxForContext(12f, context) else paddingRight,
            if (paddingBottom == 0) DisplayUtils.dpToPxForContext(8f, context) else paddingBottom
        )
    }

    /**
     * Unmatched positions keep styleBg from any earlier call; the guard below only stops a view
     * that never had a background chosen.
     */
    private fun setTextStyleDisable(position: Int) {
        when (position) {
            3 -> {
                styleBg = R.drawable.sdds_primary_disable
                styleText = R.style.body_12_bold_disable
            }
            6 -> {
                styleBg = R.drawable.sdds_ghost_disable
                styleText = R.style.body_12_bold_disable
            }
            9 -> {
                styleBg = R.drawable.sdds_secondary_disable
                styleText = R.style.body_12_bold_disable
            }
        }
        if (styleBg == 0) {
            return
        }
        setBackground(ContextCompat.getDrawable(context, styleBg))
        setStyleTextView(styleText)
    }

    /**
     * Positions 1, 4 and 7 are primary, ghost and secondary. Pressed and focused share the pressed
     * drawable.
     */
    fun setTextStyleDefault(position: Int) {
        when (position) {
            1 -> {
                styleBg = R.drawable.sdds_primary_default
                styleBgPress = R.drawable.sdds_primary_pressed
                styleText = R.style.body_12_bold_invert
            }
            4 -> {
                styleBg = R.drawable.sdds_ghost_default
                styleBgPress = R.drawable.sdds_ghost_pressed
                styleText = R.style.body_12_bold_sub
            }
            7 -> {
                styleBg = R.drawable.sdds_secondary_default
                styleBgPress = R.drawable.sdds_secondary_pressed
                styleText = R.style.body_12_bold_default
            }
        }
        // With no earlier style and an unknown position, the view keeps its current background and
        // text style.
        if (styleBg == 0 || styleBgPress == 0) {
            return
        }
        // StateListDrawable uses the first matching state in the order added, so the empty
        // fallback must come last. Each call starts a new drawable, so an earlier style's entries
        // don't match first.
        background = StateListDrawable()
        background.addState(intArrayOf(android.R.attr.state_pressed), ContextCompat.getDrawable(context, styleBgPress))
        background.addState(intArrayOf(android.R.attr.state_focused), ContextCompat.getDrawable(context, styleBgPress))
        background.addState(intArrayOf(), ContextCompat.getDrawable(context, styleBg))
        setBackground(background)
        // setStyleTextView re-reads the SendoTextView attributes from the chosen style, so the
        // font comes from that style or falls back to regular.
        setStyleTextView(styleText)
    }
}
