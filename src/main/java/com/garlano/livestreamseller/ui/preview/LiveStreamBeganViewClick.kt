/*
 * Stateless singleton View click handler. Its handler body is empty, so invoking it has no effect.
 */
package com.garlano.livestreamseller.ui.preview

import android.view.View

internal object LiveStreamBeganViewClick : (View) -> Unit {
    override fun invoke(p1: View) {
        onViewClick(p1)
    }

    private fun onViewClick(view: View) {

    }
}
