package com.garlano.core.util2

import android.os.AsyncTask
import android.os.Handler
import android.os.Looper

/**
 * Static utils class, support start execution in background and foreground.
 */
object ThreadUtils {

    /**
     * Bound to the main looper, so posted actions always run on the UI thread whatever thread
     * posts them.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Execute and action in background thread
     */
    fun executeBackground(runnable: Runnable) {
        // AsyncTask.execute uses the shared serial executor, so these actions run one after
        // another.
        AsyncTask.execute(runnable)
    }

    /**
     * Run the [runnable] action on the main thread
     */
    fun runOnUiThread(runnable: Runnable) {
        // On the main thread the action runs at once and synchronously; on any other thread it is
        // queued.
        if (Thread.currentThread() != Looper.getMainLooper().thread) {
            mainHandler.post(runnable)
        } else {
            runnable.run()
        }
    }

    /**
     * Run the [runnable] action after [timeMillis] delay
     */
    fun runOnUiThreadDelayed(runnable: Runnable, timeMillis: Int) {
        mainHandler.postDelayed(runnable, timeMillis.toLong())
    }
}
