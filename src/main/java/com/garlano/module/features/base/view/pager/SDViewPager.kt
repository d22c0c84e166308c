/*
 * ViewPager whose swiping can be switched off and whose height can follow its tallest child. Both
 * flags start false, so a new pager ignores touch and uses the normal height spec until the flags
 * are set.
 */
package com.garlano.module.features.base.view.pager

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class SDViewPager: ViewPager {

  var isPagingEnabled: Boolean = false
  var isWrapContentHeight: Boolean = false

  constructor(context: Context, attributeSet: AttributeSet): super(context, attributeSet)

  /**
   * With paging off, both touch methods return false, so the pager neither consumes nor intercepts
   * gestures and its children still get them.
   */
  override fun onTouchEvent(ev: MotionEvent): Boolean = isPagingEnabled && super.onTouchEvent(ev)

  override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = isPagingEnabled && super.onInterceptTouchEvent(ev)

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    if (isWrapContentHeight) {
      val childCount = childCount
      var maxChildHeight = 0
      for (i in 0 until childCount) {
        val child = getChildAt(i)
        // An unspecified height gives each child its natural height; children of 120 and 300 px
        // make the pager exactly 300 px tall.
        child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        val childHeight = child.measuredHeight
        if (childHeight > maxChildHeight) {
          maxChildHeight = childHeight
        }
      }
      super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxChildHeight, MeasureSpec.EXACTLY))
    } else {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
  }
}
