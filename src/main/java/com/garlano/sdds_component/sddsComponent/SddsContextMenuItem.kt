/*
 * Context menu row that inflates its layout once at construction and lets callers set the content
 * text.
 */
package com.garlano.sdds_component.sddsComponent

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.garlano.sdds_component.R

class SddsContextMenuItem(
    context: Context,
    attrs: AttributeSet
) : LinearLayout(context, attrs) {

    private var rootView: View? = null

    init {
        inflateLayout()
    }

    fun setText(text: String) {
        rootView?.findViewById<SddsSendoTextView>(R.id.tvContent)?.text = text
    }

    private fun inflateLayout() {
        // The null check keeps a second call from inflating the layout into this view again.
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(R.layout.sdds_context_menu_item, this, true)
        }
    }
}
