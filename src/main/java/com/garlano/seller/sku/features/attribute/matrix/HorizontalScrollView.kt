/*
 * Extends the platform horizontal scroll view to pass each new horizontal offset to a single
 * listener before the base class handles the change. Setting a listener replaces the previous one,
 * and with none set, scrolling behaves normally.
 */
package com.garlano.seller.sku.features.attribute.matrix

import android.content.Context
import android.util.AttributeSet

class HorizontalScrollView constructor(context: Context, attrs: AttributeSet) : android.widget.HorizontalScrollView(context, attrs) {

    private var scrollListener: OnScrollChangedListener? = null

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        scrollListener?.onScrolled(l)
        super.onScrollChanged(l, t, oldl, oldt)
    }

    interface OnScrollChangedListener {
        fun onScrolled(scrollX: Int)
    }

    fun setIScrollChanged(iScrollChanged: OnScrollChangedListener) {
        scrollListener = iScrollChanged
    }
}
