/*
 * Two-column text row: the constructor inflates sdds_list_regular_row_02 into the row itself, and
 * the setters look up tvLeft and tvRight in the inflated tree on every call.
 */
package com.garlano.sdds_component.sddsComponent

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.garlano.sdds_component.R

class SddsListRegularRow02 : LinearLayout {
    private var rootView: View? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflateLayout(context, attrs)
    }

    private fun inflateLayout(context: Context, attrs: AttributeSet?) {
        // The null check keeps inflation to one pass per instance.
        if (rootView == null) {
            rootView = LayoutInflater.from(context)
                .inflate(R.layout.sdds_list_regular_row_02, this, true)
        }
    }

    fun setTitleLeft(title: String?) {
        // If the view is not found, the setter silently does nothing.
        rootView?.findViewById<SddsSendoTextView>(R.id.tvLeft)?.let {
            it.setText(title)
        }
    }

    fun setTitleRight(title: String?) {
        rootView?.findViewById<SddsSendoTextView>(R.id.tvRight)?.let {
            it.setText(title)
        }
    }
}
