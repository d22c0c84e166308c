/*
 * Icon button image with padding_12 on every side. Its background is a StateListDrawable chosen by
 * a numeric style code, set mostly through the src and styleDefault data binding adapters. styleBg
 * and stylePress persist between calls, so a code with no case keeps the previous drawables.
 */
package com.garlano.sdds_component.sddsComponent

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import com.garlano.sdds_component.R

class SddsBigBtnIcon : ImageView {
  /**
   * Holds the last code passed through bindStyle. It is stored and not read here.
   */
  var style = 0

  var styleBg = 0
  var stylePress = 0
  private var stateDrawable = StateListDrawable()

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    init(context, attrs)
  }

  private fun init(context: Context, attrs: AttributeSet?) {
    applyPadding(context, attrs)
  }

  private fun applyPadding(context: Context, attrs: AttributeSet?) {
    val padding = context.resources.getDimension(R.dimen.padding_12).toInt()
    setPadding(padding, padding, padding, padding)
  }

  fun setSource(source: Drawable?) {
    setImageDrawable(source)
  }

  protected fun setStyleDisable(style: Int) {
    // Only 6 and 8 pick a disabled drawable. It is added as a catch-all state to the current
    // stateDrawable instead of a new one.
    when (style) {
      6 -> styleBg = R.drawable.sdds_ghost_disable
      8 -> styleBg = R.drawable.sdds_secondary_disable
    }
    if (styleBg == 0) return
    stateDrawable.addState(intArrayOf(), ContextCompat.getDrawable(context, styleBg))
    background = stateDrawable
  }

  protected fun setTextStyleDefault(style: Int) {
    // 7 picks the secondary drawables and 4 the ghost drawables. Nothing changes until both ids
    // are non-zero.
    when (style) {
      7 -> {
        styleBg = R.drawable.sdds_secondary_default
        stylePress = R.drawable.sdds_secondary_pressed
      }
      4 -> {
        styleBg = R.drawable.sdds_ghost_default
        stylePress = R.drawable.sdds_ghost_pressed
      }
    }
    if (styleBg == 0 || stylePress == 0) return
    stateDrawable = StateListDrawable()
    // StateListDrawable uses the first entry that matches. The empty state set matches every
    // state, so the pressed and focused entries must come before it.
    stateDrawable.addState(intArrayOf(android.R.attr.state_pressed), ContextCompat.getDrawable(context, stylePress))
    stateDrawable.addState(intArrayOf(android.R.attr.state_focused), ContextCompat.getDrawable(context, stylePress))
    stateDrawable.addState(intArrayOf(), ContextCompat.getDrawable(context, styleBg))
    background = stateDrawable
  }

  companion object {
    @JvmStatic
    @BindingAdapter("src")
    fun bindSource(view: SddsBigBtnIcon, source: Drawable?) {
      view.setImageDrawable(source)
    }

    @JvmStatic
    @BindingAdapter("styleDefault")
    fun bindStyle(view: SddsBigBtnIcon, style: Int) {
      // The style is applied before it is stored, so style holds the code even when no case
      // matched.
      view.setTextStyleDefault(style)
      view.style = style
    }
  }
}
