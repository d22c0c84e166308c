/*
 * Schedules runnables on the main thread after a delay given in milliseconds, through one shared
 * Handler bound to the main looper.
 */
package com.garlano.livestreamseller.util

import android.os.Handler
import android.os.Looper

object MainThreadPoster {

    private val handler = Handler(Looper.getMainLooper())

    fun postDelayed(r: Runnable, timeMs: Int) {
        handler.postDelayed(r, timeMs.toLong())
    }
}
