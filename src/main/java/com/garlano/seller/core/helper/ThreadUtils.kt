package com.garlano.seller.core.helper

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
     * Kotlin callers that go through `ThreadUtils.instance` get the object itself.
     */
    val instance: ThreadUtils get() = this

    /**
     * Execute and action in background thread
     */
    @JvmStatic
    fun executeBackground(runnable: Runnable) {
        // AsyncTask.execute uses the shared serial executor, so these actions run one after
        // another.
        AsyncTask.execute(runnable)
    }

    /**
     * Run the [runnable] action on the main thread
     */
    @JvmStatic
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
    @JvmStatic
    fun runOnUiThreadDelayed(runnable: Runnable, timeMillis: Int) {
        mainHandler.postDelayed(runnable, timeMillis.toLong())
    }

    /**
     * Queue the [runnable] on the main thread, even when called from it
     */
    @JvmStatic
    fun post(runnable: Runnable) {
        mainHandler.post(runnable)
    }

    @JvmStatic
    fun runOnMainThread(runnable: Runnable) = runOnUiThread(runnable)

    @JvmStatic
    fun runOnMain(runnable: Runnable) = runOnUiThread(runnable)

    @JvmStatic
    fun postDelayed(runnable: Runnable, timeMillis: Int) = runOnUiThreadDelayed(runnable, timeMillis)

    @JvmStatic
    fun runDelayed(runnable: Runnable, timeMillis: Int) = runOnUiThreadDelayed(runnable, timeMillis)

    @JvmStatic
    fun execute(runnable: Runnable) = executeBackground(runnable)

    @JvmStatic
    fun runInBackground(runnable: Runnable) = executeBackground(runnable)
}
