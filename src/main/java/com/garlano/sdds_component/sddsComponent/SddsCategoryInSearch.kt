/*
 * Container view for a category entry in search that inflates sdds_category_in_search into itself
 * on construction and offers no further API; if the inflater service is unavailable, the view
 * stays empty.
 */
package com.garlano.sdds_component.sddsComponent

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.garlano.sdds_component.R

class SddsCategoryInSearch(
    context: Context,
    attrs: AttributeSet
) : LinearLayout(context, attrs) {

    init {
        initInflater(context, attrs)
    }

    private fun initInflater(context: Context, attrs: AttributeSet) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
        inflater?.inflate(R.layout.sdds_category_in_search, this, true)

    }
}
