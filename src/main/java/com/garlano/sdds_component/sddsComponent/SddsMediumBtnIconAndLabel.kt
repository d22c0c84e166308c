/*
 * Base class for icon-and-label buttons; subclasses supply mView and stateBackground, then call
 * the style setters. setTextStyleDefault builds a pressed/focused/default StateListDrawable from
 * styleBg and styleBgPress and applies styleText to tvTitle. setTextStyleDisable sets a single
 * static background instead. Style fields persist between calls, so for an unrecognised code,
 * values left by an earlier call or by a subclass still apply.
 */
package com.garlano.sdds_component.sddsComponent

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.garlano.sdds_component.R

open class SddsMediumBtnIconAndLabel : LinearLayout {
    /**
     * Never assigned in this class; setIcon, setText and the title styling do nothing while it is
     * null.
     */
    protected var mView: View? = null
    /**
     * Must be initialised before setTextStyleDefault reaches addState, or the lateinit access
     * throws.
     */
    lateinit var stateBackground: StateListDrawable
    var styleBg = 0
    var styleBgPress = 0
    var styleText = 0

    protected constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun setIcon(icon: Drawable?) {
        mView?.run {
            findViewById<ImageView>(R.id.ivIcon)?.run {
                setImageDrawable(icon)
            }
        }
    }

    fun setText(text: String?) {
        mView?.run {
            findViewById<SddsSendoTextView>(R.id.tvTitle)?.run {
                setText(text)
            }
        }
    }

    fun setTextStyleDefault(style: Int) {
        // Only code 4 fills in the fields; any other code reuses whatever is already stored.
        if (style == 4) {
            styleBg = R.drawable.sdds_ghost_default
            styleBgPress = R.drawable.sdds_ghost_pressed
            styleText = R.style.body_12_bold_sub
        }
        // Without both drawables, no background is built and the title style is left as it is.
        if (styleBg == 0 || styleBgPress == 0) {
            return
        }
        stateBackground.addState(
            intArrayOf(android.R.attr.state_pressed),
            ContextCompat.getDrawable(context, styleBgPress)
        )
        stateBackground.addState(
            intArrayOf(android.R.attr.state_focused),
            ContextCompat.getDrawable(context, styleBgPress)
        )
        // The empty state set matches every state, so it is added last. StateListDrawable picks
        // the first matching entry, so if this came first, pressed or focused would never show.
        stateBackground.addState(intArrayOf(), ContextCompat.getDrawable(context, styleBg))
        background = stateBackground
        val tv = mView?.findViewById<SddsSendoTextView>(R.id.tvTitle)
        tv?.setStyleTextView(styleText)
    }

    fun setTextStyleDisable(style: Int) {
        if (style == 6) {
            styleBg = R.drawable.sdds_ghost_disable
            styleText = R.style.body_12_bold_disable
        }
        // Only code 6 sets the fields here, and only styleBg is required.
        if (styleBg == 0) {
            return
        }
        background = ContextCompat.getDrawable(context, styleBg)
        val view = mView?.findViewById<SddsSendoTextView>(R.id.tvTitle)
        view?.setStyleTextView(styleText)
    }
}
