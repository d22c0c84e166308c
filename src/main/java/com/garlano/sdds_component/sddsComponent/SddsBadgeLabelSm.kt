/*
 * Small text label badge whose text style and background drawable come from the badge_style and
 * badge_backgroundDrawable XML attributes, with margin_8 by margin_4 padding.
 * setBackgroundDrawable swaps the background later.
 */
package com.garlano.sdds_component.sddsComponent

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.garlano.sdds_component.R

class SddsBadgeLabelSm : SddsSendoTextView {
  private var badgeStyle = R.style.caption_11_reg_sub
  private var backgroundRes = R.drawable.sdds_badge_label_sm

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
    // Missing attributes fall back to caption_11_reg_sub and sdds_badge_label_sm. The TypedArray
    // is recycled right after both reads and must not be read after that.
    val a = context.obtainStyledAttributes(
      attrs,
      R.styleable.SddsBadgeLabelSm
    )

    badgeStyle = a.getResourceId(
      R.styleable.SddsBadgeLabelSm_badge_style,
      R.style.caption_11_reg_sub
    )
    this.backgroundRes = a.getResourceId(
      R.styleable.SddsBadgeLabelSm_badge_backgroundDrawable,
      R.drawable.sdds_badge_label_sm
    )
    a.recycle()

    val paddingHorizontal =
      context.resources.getDimension(R.dimen.margin_8).toInt()
    val paddingVertical = context.resources.getDimension(R.dimen.margin_4).toInt()
    // Horizontal padding uses margin_8 and vertical padding uses margin_4. Both pixel sizes are
    // truncated to whole ints.
    setPadding(
      paddingHorizontal,
      paddingVertical,
      paddingHorizontal,
      paddingVertical
    )
    setStyleTextView(badgeStyle)
    background = ContextCompat.getDrawable(context, backgroundRes)

  }

  fun setBackgroundDrawable(@DrawableRes resId: Int) {
    background = ContextCompat.getDrawable(context, resId)
    invalidate()
  }
}
