package com.garlano.seller.core.utils

import android.os.SystemClock
import android.view.View

/**
 * Ignores a click that comes within MIN_CLICK_INTERVAL ms of the previous one.
 */

abstract class ThrottledClickListener : View.OnClickListener {
    private var mLastClickTime: Long = 0

    override fun onClick(v: View?) {

        val currentTime = SystemClock.uptimeMillis()
        val elapsedTime = currentTime - mLastClickTime // how much time has elapsed since the last onClick() call
        // Recorded even for ignored clicks, so taps kept under 1200 ms apart stay ignored.
        mLastClickTime = currentTime
        if (elapsedTime <= MIN_CLICK_INTERVAL) // haven't waited long enough
            return

        if(v!=null)
            onSingleClick(v)

        // Reset after the handler returns, so the interval counts from when onSingleClick
        // finished.
        mLastClickTime = SystemClock.uptimeMillis()
    }
    companion object {
        private const val MIN_CLICK_INTERVAL = 1200// ms
    }

    abstract fun onSingleClick(v: View)
}
