package com.garlano.livestreamseller.util.blur

import android.content.Context
import android.graphics.Bitmap

/**
 * Blurs a bitmap with a box blur of the given radius, run across then down; returns a new bitmap.
 */
object Blur {
    @JvmStatic
    fun blur(context: Context, source: Bitmap, radius: Int): Bitmap {
        val w = source.width
        val h = source.height
        val pixels = IntArray(w * h)
        source.getPixels(pixels, 0, w, 0, 0, w, h)
        val across = IntArray(w * h)
        for (y in 0 until h) for (x in 0 until w) across[y * w + x] = average(pixels, w, h, x, y, radius, true)
        val out = IntArray(w * h)
        for (y in 0 until h) for (x in 0 until w) out[y * w + x] = average(across, w, h, x, y, radius, false)
        return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888)
    }

    private fun average(p: IntArray, w: Int, h: Int, x: Int, y: Int, r: Int, horizontal: Boolean): Int {
        var a = 0; var red = 0; var g = 0; var b = 0; var n = 0
        for (d in -r..r) {
            val xx = if (horizontal) (x + d).coerceIn(0, w - 1) else x
            val yy = if (horizontal) y else (y + d).coerceIn(0, h - 1)
            val c = p[yy * w + xx]
            a += c ushr 24; red += (c shr 16) and 0xFF; g += (c shr 8) and 0xFF; b += c and 0xFF; n++
        }
        return ((a / n) shl 24) or ((red / n) shl 16) or ((g / n) shl 8) or (b / n)
    }
}
