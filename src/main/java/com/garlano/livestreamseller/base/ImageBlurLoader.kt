/*
 * Builds a blurred bitmap off the main thread and shows it in an ImageView. blur paints a 10x10
 * bitmap in one colour, passes it to Blur.blur on the io scheduler and sets the result on the main
 * thread. Any error is only logged.
 */
package com.garlano.livestreamseller.base

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.widget.ImageView
import com.garlano.livestreamseller.util.blur.Blur
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

object ImageBlurLoader {
    /**
     * Suppresses lint's warning that the Disposable returned by subscribe is ignored.
     */
    @SuppressLint("CheckResult")
    fun blur(background: ImageView, color: Int = Color.WHITE, radius: Int = 25) {
        // The create block runs on Schedulers.io because of subscribeOn, and the bitmap is
        // delivered on the main thread because of observeOn.
        Observable.create<Bitmap> { emitter ->
            generateBlurredBitmap(color, background, radius, emitter)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { bitmap -> showBitmap(background, bitmap) },
                { e -> logError(e) }
            )
    }

    private fun generateBlurredBitmap(color: Int,
                                      background: ImageView,
                                      radius: Int,
                                      emitter: ObservableEmitter<Bitmap>) {

        // A 10x10 ARGB_8888 bitmap filled with color, which defaults to white, is the blur input.
        val bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888).also {
            val c = Canvas(it)
            c.drawColor(color)
        }

        val blurredBackground = Blur.blur(background.context, bitmap, radius)

        // The source is recycled only after Blur.blur has returned, and only the blurred result is
        // emitted.
        bitmap.recycle()
        emitter.onNext(blurredBackground)
        emitter.onComplete()
    }

    private fun showBitmap(background: ImageView, bitmap: Bitmap) {
        background.setImageBitmap(bitmap)
    }

    private fun logError(e: Throwable) {
        Timber.e("Error: $e")
    }
}
