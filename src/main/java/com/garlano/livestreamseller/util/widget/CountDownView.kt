package com.garlano.livestreamseller.util.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

/**
 * The count before a live goes on air: shows 3, 2, 1 a second apart, then hides itself and tells
 * its listener.
 */
class CountDownView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    private var listener: (() -> Unit)? = null
    private var remaining = COUNT_FROM
    private val tick = object : Runnable {
        override fun run() {
            if (remaining > 0) {
                text = remaining.toString()
                remaining--
                postDelayed(this, 1000L)
            } else {
                visibility = View.GONE
                listener?.invoke()
            }
        }
    }

    fun setOnCountDownListener(listener: () -> Unit) {
        this.listener = listener
    }

    fun reset() {
        removeCallbacks(tick)
        remaining = COUNT_FROM
    }

    fun start() {
        visibility = View.VISIBLE
        removeCallbacks(tick)
        post(tick)
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(tick)
        super.onDetachedFromWindow()
    }

    companion object {
        private const val COUNT_FROM = 3
    }
}
