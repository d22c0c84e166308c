/*
 * A LinearLayoutManager whose vertical scrolling can be switched off and back on at runtime; the
 * flag starts true, and canScrollVertically reports it.
 */
package com.garlano.module.features.intro

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class IntroPageSevenLinearLayout(val mContext: Context) : LinearLayoutManager(mContext) {

    private var isScrollVertical = true

    override fun canScrollVertically(): Boolean {
        return isScrollVertical
    }

    fun setScrollVertical(enable: Boolean) {
        isScrollVertical = enable
    }

}
