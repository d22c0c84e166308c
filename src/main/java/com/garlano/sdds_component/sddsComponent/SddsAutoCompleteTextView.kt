/*
 * Auto-complete text field that, when built, replaces its typeface with a bundled Roboto asset
 * font chosen by the style of the typeface its XML attributes set.
 */
package com.garlano.sdds_component.sddsComponent

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatAutoCompleteTextView

class SddsAutoCompleteTextView : AppCompatAutoCompleteTextView {

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    init(context, attrs)
  }

  private fun init(context: Context, attrs: AttributeSet?) {
    applyFontByStyle(context)
  }

  private fun applyFontByStyle(context: Context) {
    // Style 0 (normal, also used when no typeface is set) maps to Light, 1 (bold) to Regular and 2
    // (italic) to LightItalic. Bold-italic and any other value keep the current typeface.
    when (typeface?.style ?: 0) {
      0 -> typeface = Typeface.createFromAsset(context.assets, "fonts/Roboto-Light.ttf")
      1 -> typeface = Typeface.createFromAsset(context.assets, "fonts/Roboto-Regular.ttf")
      2 -> typeface = Typeface.createFromAsset(context.assets, "fonts/Roboto-LightItalic.ttf")
    }
  }
}
