/*
 * Glide transformation that crops a bitmap to its largest centred circle. transform takes the
 * shorter side as the square size and draws the source through a shader onto a square bitmap,
 * taken from the pool or newly allocated. It then wraps the result in a BitmapResource tied to a
 * pool. The secondary constructor gets Glide's pool from a context, and a null pool is replaced by
 * Glide's own at wrap time.
 */
package com.garlano.core.transform

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import android.util.Log
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import java.security.MessageDigest

class CircleCropTransformation(private val bitmapPool: BitmapPool?) : Transformation<Bitmap> {

    constructor(context: Context?) : this(context?.let { Glide.get(it).bitmapPool })

    @SuppressLint("LogNotTimber")
    override fun transform(context: Context, resource: Resource<Bitmap>, outWidth: Int, outHeight: Int): BitmapResource {
        var bitmap: Bitmap? = null
        try {
            val source: Bitmap = resource.get()
            // Example: a 300x200 source gives size 200, x 50 and y 0, so the middle 200x200 square
            // is kept.
            val size = Math.min(source.width, source.height)
            val x = (source.width - size) / 2
            val y = (source.height - size) / 2
            bitmap = bitmapPool?.run { getDirty(size, size, Bitmap.Config.ARGB_8888) }
            if (bitmap == null) {
                bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            }
            val canvas = Canvas(bitmap!!)
            val paint = Paint()
            val shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            if (x != 0 || y != 0) {
                val matrix = Matrix()
                // Shifting the shader by the crop offset makes output pixel (0,0) sample source
                // pixel (x,y).
                matrix.setTranslate((-x).toFloat(), (-y).toFloat())
                shader.setLocalMatrix(matrix)
            }
            paint.shader = shader
            paint.isAntiAlias = true
            // A circle whose radius is half the size, centred at (radius, radius), touches all
            // four edges of the square.
            val radius = size / 2f
            canvas.drawCircle(radius, radius, radius, paint)
        } catch (e: Exception) {
            Log.e(CircleCropTransformation::class.java.simpleName, e.message.orEmpty())
        }
        // Uses bitmapPool, or Glide's pool when it is null; the wrapped bitmap goes back to that
        // pool when the resource is recycled.
        return BitmapResource.obtain(bitmap, bitmapPool ?: Glide.get(context).bitmapPool)!!
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {}
}
