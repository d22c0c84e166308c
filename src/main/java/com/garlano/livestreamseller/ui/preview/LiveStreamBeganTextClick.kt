/*
 * Stateless singleton TextView click handler. Its handler body is empty, so invoking it has no
 * effect.
 */
package com.garlano.livestreamseller.ui.preview

import android.widget.TextView

internal object LiveStreamBeganTextClick : (TextView) -> Unit {

    override fun invoke(p1: TextView) {
        onTextClick(p1)
    }

    private fun onTextClick(textView: TextView) {
    }
}
