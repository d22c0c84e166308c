/*
 * Number-of-use badge whose text style, background drawable and text colour are read from XML
 * attributes, each with a default. These are applied along with margin_8 by margin_2 padding.
 * setBackgroundDrawableRes replaces only the background afterwards.
 */
package com.garlano.sdds_component.sddsComponent

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.garlano.sdds_component.R

class SddsBadgeNumberOfUse : SddsSendoTextView {

  private var badgeStyle = R.style.caption_11_reg_invert
  private var backgroundRes = R.drawable.sdds_badge_number_of_use
  /**
   * Holds white until initAttributes replaces it with textColorBadge, or with the same white
   * fallback when that attribute is absent.
   */
  private var textColor = Color.parseColor("#ffffff")

  constructor(
    context: Context,
    attrs: AttributeSet
  ) : super(context, attrs) {
    init(context, attrs)
  }

  private fun init(context: Context, attrs: AttributeSet?) {
    initAttributes(context, attrs)
  }

  private fun initAttributes(context: Context, attrs: AttributeSet?) {
    val a = context.obtainStyledAttributes(
        attrs,
        R.styleable.SddsBadgeNumberOfUse
    )

    badgeStyle = a.getResourceId(
        R.styleable.SddsBadgeNumberOfUse_badge_style,
        R.style.caption_11_reg_invert
    )

    backgroundRes = a.getResourceId(
        R.styleable.SddsBadgeNumberOfUse_badge_backgroundDrawable,
      R.drawable.sdds_badge_number_of_use
    )
    // Read before recycle, because the TypedArray must not be used after it.
    textColor = a.getColor(R.styleable.SddsBadgeNumberOfUse_textColorBadge, Color.parseColor("#ffffff"))
    a.recycle()

    val paddingHorizontal =
      context.resources.getDimension(R.dimen.margin_8).toInt()
    val paddingVertical = context.resources.getDimension(R.dimen.margin_2).toInt()
    setPadding(
        paddingHorizontal,
        paddingVertical,
        paddingHorizontal,
        paddingVertical
    )

    setStyleTextView(badgeStyle)
    // Set after setStyleTextView, so the textColorBadge value is the one left in place whatever
    // colour the style applies.
    setTextColor(textColor)
    background = ContextCompat.getDrawable(context, backgroundRes)
  }

  fun setBackgroundDrawableRes(@DrawableRes resId: Int) {
    background = ContextCompat.getDrawable(context, resId)
  }
}
