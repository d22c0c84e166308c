/*
 * Throttles BaseQuickAdapter item clicks in the same way: an item click is forwarded with its
 * adapter, view and position only if at least minIntervalMillis have passed since the last
 * forwarded one.
 */
package com.garlano.livestreamseller.util

import android.os.SystemClock
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

class SafeItemClickListener(
    private var minIntervalMillis: Int? = 500,
    private val onItemSafeClick: (adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) -> Unit
) : BaseQuickAdapter.OnItemClickListener {
    
    /**
     * One timestamp for the whole listener, so a fast click on a different row is dropped too;
     * starting at 0 lets the first click through.
     */
    private var lastClickTime: Long = 0
    
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        val currentClickTime = SystemClock.elapsedRealtime()
        val elapsedTime = currentClickTime - lastClickTime
        // Example: with the default of 500, clicks at 1000 ms and 1400 ms forward only the first
        // one, and a click at 1600 ms is forwarded.
        if (elapsedTime < (minIntervalMillis ?: 0))
            return
        
        lastClickTime = SystemClock.elapsedRealtime()
        onItemSafeClick.invoke(adapter, view, position)
    }
}
