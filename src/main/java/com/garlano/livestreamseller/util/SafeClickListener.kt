/*
 * Wraps a click handler so that clicks arriving less than minIntervalMillis after the last
 * accepted click are dropped. Time is measured with the elapsedRealtime clock.
 */
package com.garlano.livestreamseller.util

import android.os.SystemClock
import android.view.View

class SafeClickListener(
    private var minIntervalMillis: Int? = 500,
    private val onSafeClick: (View) -> Unit
) : View.OnClickListener {
    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        val currentClickTime = SystemClock.elapsedRealtime()
        val elapsedTime = currentClickTime - lastClickTime
        // A null interval counts as 0, which lets every click through. With 500, a click 300 ms
        // after the last accepted one is ignored and does not restart the wait.
        if (elapsedTime < (minIntervalMillis ?: 0))
            return
        
        lastClickTime = SystemClock.elapsedRealtime()
        onSafeClick.invoke(v)
    }
}
