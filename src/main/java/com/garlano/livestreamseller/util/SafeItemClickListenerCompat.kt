/*
 * Throttles BaseQuickAdapter child-view clicks, forwarding one only if minIntervalMillis have
 * passed since the last forwarded child click. The interval has no default and must be given.
 */
package com.garlano.livestreamseller.util

import android.os.SystemClock
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

class SafeItemClickListenerCompat(
    private var minIntervalMillis: Int?,
    private val onItemSafeClick: (adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) -> Unit
) : BaseQuickAdapter.OnItemChildClickListener {
    
    /**
     * Shared across every row and child view handled by this listener; only accepted clicks update
     * it, so dropped clicks never extend the wait.
     */
    private var lastClickTime: Long = 0
    
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        val currentClickTime = SystemClock.elapsedRealtime()
        val elapsedTime = currentClickTime - lastClickTime
        // Passing null for the interval turns throttling off. With 300, a child click 200 ms after
        // the last accepted one is dropped.
        if (elapsedTime < (minIntervalMillis ?: 0))
            return
        
        lastClickTime = SystemClock.elapsedRealtime()
        onItemSafeClick.invoke(adapter, view, position)
    }
}
