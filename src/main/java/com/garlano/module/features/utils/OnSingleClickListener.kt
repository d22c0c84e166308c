/*
 * Calls onSingleClick only when more than 1200 ms of uptime separate a click from the previous
 * one.
 */
package com.garlano.module.features.utils

import android.os.SystemClock
import android.view.View

abstract class OnSingleClickListener : View.OnClickListener {
    private var mLastClickTime: Long = 0


    override fun onClick(v: View?) {
        val currentClickTime = SystemClock.uptimeMillis()
        val elapsedTime = currentClickTime - mLastClickTime
        // Set before the check, so ignored taps restart the window; taps every 1000 ms fire only
        // once.
        mLastClickTime = currentClickTime
        // preventing double, using threshold of 1200 ms
        if (elapsedTime <= MIN_CLICK_INTERVAL) {
            return
        }
        v?.run {
            onSingleClick(this)
        }
        // Stamped again after the handler, so timing starts when onSingleClick returns.
        mLastClickTime = SystemClock.uptimeMillis()


    }

    abstract fun onSingleClick(v: View)

    companion object {
        private const val MIN_CLICK_INTERVAL: Int = 1200
    }
}
