/*
 * Loading screen as a FrameLayout: the XML constructor inflates loading_view into this view,
 * except in layout-editor edit mode, where nothing is inflated.
 */
package com.garlano.livestreamseller.util.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.garlano.livestreamseller.R

class LoadingView : FrameLayout {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

        inflateLayout(context)
    }

    private fun inflateLayout(context: Context) {
        if (!isInEditMode) {
            // The as? cast leaves inflater null if the service is not a LayoutInflater, and the
            // safe call then skips inflation quietly.
            val inflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
            inflater?.inflate(R.layout.loading_view, this, true)
            val loading = findViewById<SLoading>(R.id.progressBarLoading)
        }
    }
}
