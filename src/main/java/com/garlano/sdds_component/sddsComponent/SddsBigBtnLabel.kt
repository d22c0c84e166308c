/*
 * Centered text button that applies a background and text appearance for a numeric style code.
 * Codes 1, 4 and 7 give pressable default styles, and 3, 6 and 8 give disabled ones. Its
 * setStyleTextView override applies a text appearance and then the fontText value from the same
 * style. styleBg, styleBgPress and styleText carry over between calls, so an unmatched code reuses
 * the previous values.
 */
package com.garlano.sdds_component.sddsComponent

import android.content.Context
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import com.garlano.sdds_component.R

open class SddsBigBtnLabel : SddsSendoTextView {
  var stateDrawable = StateListDrawable()

  constructor(context: Context) : super(context) {
    initAttributes(context, null)
  }

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    initAttributes(context, attrs)
  }

  private fun initAttributes(context: Context, attrs: AttributeSet?) {
    gravity = Gravity.CENTER
  }

  override fun setStyleTextView(style: Int) {
    // Below API 23 only the two-argument setTextAppearance exists.
    if (Build.VERSION.SDK_INT < 23) {
      setTextAppearance(context, style)
    } else {
      setTextAppearance(style)
    }

    // Reads fontText from the style resource itself and uses 2 when it is absent. Any exception is
    // swallowed, and the finally block always recycles the TypedArray.
    val a = context.obtainStyledAttributes(style, R.styleable.SendoTextView)
    try {
      setFontType(a?.getInt(R.styleable.SendoTextView_fontText, 2) ?: 2)
    } catch (e: Exception) {
    } finally {
      a?.recycle()
    }
  }

  fun setTextStyleDefault(style: Int) {
    // For example, code 4 gives the ghost default and pressed drawables with body_14_bold_sub
    // text.
    when (style) {
      1 -> {
        styleBg = R.drawable.sdds_primary_default
        styleBgPress = R.drawable.sdds_primary_pressed
        styleText = R.style.body_14_bold_invert
      }
      4 -> {
        styleBg = R.drawable.sdds_ghost_default
        styleBgPress = R.drawable.sdds_ghost_pressed
        styleText = R.style.body_14_bold_sub
      }
      7 -> {
        styleBg = R.drawable.sdds_secondary_default
        styleBgPress = R.drawable.sdds_secondary_pressed
        styleText = R.style.body_14_bold_default
      }
    }
    if (styleBg == 0 || styleBgPress == 0) return
    stateDrawable = StateListDrawable()
    // Pressed and focused come before the empty state set, because StateListDrawable takes the
    // first match and the empty set matches everything.
    stateDrawable.addState(
        intArrayOf(android.R.attr.state_pressed), ContextCompat.getDrawable(
          context,
          styleBgPress
        )
      )
    stateDrawable.addState(
      intArrayOf(android.R.attr.state_focused), ContextCompat.getDrawable(
        context,
        styleBgPress
      )
    )
    stateDrawable.addState(intArrayOf(), ContextCompat.getDrawable(context, styleBg))
    background = stateDrawable
    // Applied after the background so the text appearance and its font follow the chosen code.
    setStyleTextView(styleText)
  }

  fun setTextStyleDisable(style: Int) {
    // Disabled codes use one plain drawable with no pressed state and share body_14_bold_disable
    // text.
    when (style) {
      3 -> {
        styleBg = R.drawable.sdds_primary_disable
        styleText = R.style.body_14_bold_disable
      }
      6 -> {
        styleBg = R.drawable.sdds_ghost_disable
        styleText = R.style.body_14_bold_disable
      }
      8 -> {
        styleBg = R.drawable.sdds_secondary_disable
        styleText = R.style.body_14_bold_disable
      }
    }
    if (styleBg == 0) return
    background = ContextCompat.getDrawable(context, styleBg)
    setStyleTextView(styleText)
  }

  companion object {
    @JvmStatic
    @BindingAdapter("styleDefault")
    fun bindStyle(view: SddsBigBtnLabel, style: Int) {
      view.setTextStyleDefault(style)
    }
  }
}
