/*
 * Centered number badge with a fixed text style, the sdds_bg_badge_number_normal background, a
 * 16dp minimum width and horizontal-only padding. The class is open for subclasses.
 */
package com.garlano.sdds_component.sddsComponent

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.core.content.ContextCompat
import com.garlano.core.preference.DisplayUtils
import com.garlano.sdds_component.R

open class SddsBadgeNumberNormal : SddsSendoTextView {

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
    gravity = Gravity.CENTER
    setStyleTextView(R.style.body_12_med_invert)
    background = ContextCompat.getDrawable(context, R.drawable.sdds_bg_badge_number_normal)
    val horizontalPadding = context.resources.getDimension(R.dimen.margin_4).toInt()
    // The minimum width keeps a short count, such as one digit, from shrinking the badge below
    // 16dp. Vertical padding is 0, so the text sets the height.
    minWidth = DisplayUtils.dpToPxForContext(16f, context)
    setPadding(horizontalPadding, 0, horizontalPadding, 0)
  }

}
