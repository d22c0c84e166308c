/*
 * A Glide bitmap transformation that copies the source into a pool bitmap of the same size. The
 * copy is clipped to a rectangle inset by the margin, and only the corners named by cornerType are
 * rounded. The disk cache key, equals and hashCode are all built from the same three fields, so
 * Glide treats transformations with equal settings as the same and keeps different settings apart.
 */
package com.garlano.sdds_component.sddsComponent.glide

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Rounds the corners that cornerType names by radius px, inside a margin px inset. Written from its
 * callers (SddsImageView, SddsDialogConfirmation03 and the chat images), as the tree held no copy.
 */
class GlideRoundedCornersTransformation(
    private val radius: Int,
    private val margin: Int,
    private val cornerType: CornerType
) : BitmapTransformation() {

    enum class CornerType { TOP, LEFT, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // Taken from the pool at the source's own size, in ARGB_8888 and with alpha on, so the
        // areas the path leaves undrawn can be transparent.
        val bitmap = pool.get(toTransform.width, toTransform.height, Bitmap.Config.ARGB_8888)
        bitmap.setHasAlpha(true)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        // The shader paints the source pixels in place, so the path below only decides which of
        // them get drawn.
        paint.shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val r = radius.toFloat()
        // Radius of each corner, clockwise from the top left.
        val corners = when (cornerType) {
            CornerType.TOP -> floatArrayOf(r, r, 0f, 0f)
            CornerType.LEFT -> floatArrayOf(r, 0f, 0f, r)
            CornerType.TOP_LEFT -> floatArrayOf(r, 0f, 0f, 0f)
            CornerType.TOP_RIGHT -> floatArrayOf(0f, r, 0f, 0f)
            CornerType.BOTTOM_RIGHT -> floatArrayOf(0f, 0f, r, 0f)
            CornerType.BOTTOM_LEFT -> floatArrayOf(0f, 0f, 0f, r)
        }
        val rect = RectF(margin.toFloat(), margin.toFloat(), (bitmap.width - margin).toFloat(), (bitmap.height - margin).toFloat())
        val path = Path()
        // addRoundRect wants an x and a y radius for each corner, so each value is doubled: TOP
        // with radius 8 gives 8,8,8,8,0,0,0,0, which makes circular top corners and square bottom
        // ones.
        path.addRoundRect(rect, corners.flatMap { listOf(it, it) }.toFloatArray(), Path.Direction.CW)
        Canvas(bitmap).drawPath(path, paint)
        return bitmap
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("$ID$radius$margin$cornerType".toByteArray(Key.CHARSET))
    }

    override fun equals(other: Any?): Boolean =
        other is GlideRoundedCornersTransformation && other.radius == radius && other.margin == margin && other.cornerType == cornerType

    override fun hashCode(): Int = "$ID$radius$margin$cornerType".hashCode()

    companion object {
        private const val ID = "com.garlano.sdds_component.sddsComponent.glide.GlideRoundedCornersTransformation"
    }
}
