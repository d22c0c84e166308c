/*
 * Larger variant of SddsAvatarNameSm that keeps all of its parent's setup and then replaces the
 * text style with title_16_med_invert.
 */
package com.garlano.sdds_component.sddsComponent

import android.content.Context
import android.util.AttributeSet
import com.garlano.sdds_component.R

class SddsAvatarNameBig : SddsAvatarNameSm {

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    init(context, attrs)
  }

  private fun init(context: Context, attrs: AttributeSet?) {
    initAttributes(context, attrs)
  }

  /**
   * This runs after the parent constructor body, so this style overrides the parent's
   * caption_11_reg_invert.
   */
  private fun initAttributes(context: Context, attrs: AttributeSet?) {
    setStyleTextView(R.style.title_16_med_invert)
  }
}
