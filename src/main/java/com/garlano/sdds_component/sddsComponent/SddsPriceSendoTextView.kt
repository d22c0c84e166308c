/*
 * Price text view that passes size changes straight to its parent. After every setText it asks
 * measureText to fill a two-int array and reads index 0 as the text width.
 */
package com.garlano.sdds_component.sddsComponent

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

open class SddsPriceSendoTextView : SddsSendoTextView {

    //Constructor
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    companion object PriceSendoTextViewCompanion

    override fun onSizeChanged(newWidth: Int, newHeight: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight)
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(text, type)
        val dimens = IntArray(2)
        measureText(dimens)
        val textWidth = dimens[0]
    }
}
