/*
 * Centered initials-style text badge that picks its background colour from a resource colour
 * array, by a number the caller supplies. The colour is painted onto its GradientDrawable
 * background.
 */
package com.garlano.sdds_component.sddsComponent

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.core.content.ContextCompat
import com.garlano.sdds_component.R

open class SddsAvatarNameSm : SddsSendoTextView {
  var color = R.color.color_red_400

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    init(context, attrs)
  }

  private fun init(context: Context, attrs: AttributeSet?) {
    initAttributes(context, attrs)
  }

  private fun initAttributes(context: Context, attrs: AttributeSet?) {
    gravity = Gravity.CENTER
    setStyleTextView(R.style.caption_11_reg_invert)
    background = ContextCompat.getDrawable(context, R.drawable.sdds_bg_avatar_name_sm)
    // Loads the palette from sdds_color_shop_array. Kotlin runs a secondary constructor's body
    // after all property initializers, so the empty list declared below does not overwrite this
    // value.
    colors = resources?.getIntArray(R.array.sdds_color_shop_array)?.toList() as ArrayList<Int>
  }

  private var colors = arrayListOf<Int>()
  fun setArrayList(colors: ArrayList<Int>) {
    this.colors = colors
  }

  fun getArrayList(): ArrayList<Int> {
    return colors
  }

  fun setBackround(number: Int?) {
    // Only indexes 0 to 9 of colors are read: 23 gives index 3, and null gives 0. The colour is
    // applied only when the background is a GradientDrawable.
    color = colors[number?.rem(10) ?: 0]
    (background as? GradientDrawable)?.setColor(color)
    invalidate()
  }
}
