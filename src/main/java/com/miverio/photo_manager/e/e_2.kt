/*
 * Wraps a Flutter method-channel result so that only the first reply is delivered, whether
 * success, error or notImplemented, and always on the Android main thread. Each reply method marks
 * the wrapper completed, detaches the stored result and then posts the real call; later calls
 * return without effect.
 */
package com.miverio.photo_manager.e

import android.os.Handler
import android.os.Looper
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class e_2(result: MethodChannel.Result?, val call: MethodCall? = null) {
    companion object {
        /**
         * One main-looper Handler is shared by every instance, so posted replies run in posting
         * order on the UI thread.
         */
        val mainHandler = Handler(Looper.getMainLooper())

        private fun sendNotImplemented(result: MethodChannel.Result?) {
            result ?: return
            result.notImplemented()
        }

        private fun sendSuccess(result: MethodChannel.Result?, obj: Any?) {
            result ?: return
            try {
                // An IllegalStateException thrown by success is caught and dropped; the other two
                // reply paths catch nothing.
                result.success(obj)
            } catch (e: IllegalStateException) {
                // Ignore
            }
        }

        private fun sendError(
            result: MethodChannel.Result?,
            errorCode: String,
            errorMessage: String?,
            obj: Any?
        ) {
            result ?: return
            result.error(errorCode, errorMessage, obj)
        }
    }

    var result: MethodChannel.Result? = result
        private set

    var isCompleted = false
        private set

    init {
        mainHandler.hasMessages(0)
    }

    fun notImplemented() {
        if (isCompleted) return
        isCompleted = true
        // Clearing the field before posting means the pending result lives only inside the posted
        // runnable.
        val result = this.result
        this.result = null
        mainHandler.post { sendNotImplemented(result) }
    }

    fun success(obj: Any?) {
        if (isCompleted) return
        isCompleted = true
        val result = this.result
        this.result = null
        mainHandler.post { sendSuccess(result, obj) }
    }

    fun error(errorCode: String, errorMessage: String? = null, obj: Any? = null) {
        if (isCompleted) return
        isCompleted = true
        val result = this.result
        this.result = null
        mainHandler.post { sendError(result, errorCode, errorMessage, obj) }
    }
}
