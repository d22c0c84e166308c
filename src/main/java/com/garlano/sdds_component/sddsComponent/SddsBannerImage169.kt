/*
 * Image view that derives its height from its width with a fixed divisor.
 */
package com.garlano.sdds_component.sddsComponent

import android.content.Context
import android.util.AttributeSet

class SddsBannerImage169 : SddsImageView {

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    init(context, attrs)
  }
  private fun init(context: Context, attrs: AttributeSet) {

  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
 
    // super.onMeasure is not called and the spec modes are ignored. A 1080px width gives 1080 /
    // 1.7777778 = 607.5, which truncates to 607.
    val width = MeasureSpec.getSize(widthMeasureSpec)
    val height = (width / 1.7777778f).toInt()
    setMeasuredDimension(width, height)
  }


}
