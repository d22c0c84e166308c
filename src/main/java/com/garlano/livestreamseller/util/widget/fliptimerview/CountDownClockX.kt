/*
 * Runs an Android CountDownTimer with one-second ticks and writes each remaining time into the
 * text. startCountDown cancels any running timer first, so only one countdown runs at a time.
 * stop() cancels it without calling back. The listener hears onAboutToFinish on ticks with a
 * second or less left, and onFinished at zero.
 */
package com.garlano.livestreamseller.util.widget.fliptimerview

import android.content.Context
import android.graphics.Typeface
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import java.util.Locale

/**
 * Counts down to zero and shows the time left as hours, minutes and seconds. A past or zero time
 * shows 00:00:00 and finishes at once.
 */
class CountDownClockX @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    interface CountdownCallback {
        fun onAboutToFinish()

        fun onFinished()
    }

    private var countdownListener: CountdownCallback? = null
    private var timer: CountDownTimer? = null

    init {
        // The view shows 00:00:00 from creation until the first countdown starts.
        gravity = Gravity.CENTER
        show(0)
    }

    fun setCustomTypeface(typeface: Typeface) {
        this.typeface = typeface
    }

    fun setCountdownListener(listener: CountdownCallback) {
        countdownListener = listener
    }

    fun startCountDown(timeInMilliSec: Long) {
        stop()
        // Here onFinished runs inside this call, before it returns, and reaches only a listener
        // set earlier.
        if (timeInMilliSec <= 0) {
            show(0)
            countdownListener?.onFinished()
            return
        }
        timer = object : CountDownTimer(timeInMilliSec, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                show(millisUntilFinished)
                // This fires on each tick with 1000 ms or less left, e.g. a tick at 950 ms left.
                if (millisUntilFinished <= 1000) countdownListener?.onAboutToFinish()
            }

            override fun onFinish() {
                show(0)
                countdownListener?.onFinished()
            }
        }.start()
    }

    fun stop() {
        timer?.cancel()
        timer = null
    }

    private fun show(millis: Long) {
        // Integer division truncates: 3725400 ms is 3725 s and shows 01:02:05, and 1999 ms shows
        // 00:00:01. Hours are not capped, so 100 h shows 100:00:00.
        val seconds = millis / 1000
        text = String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
    }
}
