/*
 * Builds a `LinearLayout` that inflates a title-and-description layout into itself and exposes
 * setters for its two text views.
 */
package com.garlano.sdds_component.sddsComponent

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.garlano.sdds_component.R
import kotlinx.android.synthetic.main.sdds_dialog_titleanddes.view.*

class SddsDialogTitleAndDes(context: Context, attributeSet: AttributeSet) :
    LinearLayout(context, attributeSet) {

    private var rootView: View? = null

    init {
        initView(context, attributeSet)
    }

    private fun initView(context: Context, attribute: AttributeSet?) {
        // With `attachToRoot` true, `inflate` returns this layout itself. If the service is not a
        // `LayoutInflater`, `rootView` stays null and both setters do nothing.
        rootView = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater)
            ?.inflate(R.layout.sdds_dialog_titleanddes, this, true)
    }

    fun setDescription(description: String?) {
        this.rootView?.tvDecs?.text = description
    }

    fun setTitle(title: String?) {
        this.rootView?.tvTitle?.text = title
    }
}
