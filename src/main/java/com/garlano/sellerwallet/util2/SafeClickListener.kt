package com.garlano.sellerwallet.util2

import android.os.SystemClock
import android.view.View

/**
 * A click listener that ignores a click coming within a second of the last one it let through, so
 * a double tap opens a screen once.
 */
abstract class SafeClickListener : View.OnClickListener {
    private var lastClickTime: Long? = null

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        lastClickTime?.let { if (now - it < 1000) return }
        lastClickTime = now
        onSafeClick(v)
    }

    abstract fun onSafeClick(v: View)
}
