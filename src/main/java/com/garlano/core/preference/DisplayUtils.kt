/*
 * Converts between dp and pixels and reads screen, action bar and status bar sizes from a Context.
 * Most methods return 0 when the context is null instead of throwing, and getScreenSize returns
 * null in that case. The width and height helpers both go through getScreenSize and turn its null
 * into 0.
 */
package com.garlano.core.preference

import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.WindowManager

object DisplayUtils {
    @JvmStatic
    fun dpToPx(context: Context?, dp: Float): Int {
        if (context == null) {
            return 0
        }
        val density = context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 2.625 gives
        // 7.875 + 0.5 = 8.375, so 8, where plain truncation would give 7.
        return (dp * density + 0.5f).toInt()
    }

    fun pxToDp(context: Context?, px: Float): Float {
        if (context == null) {
            return 0f
        }
        val densityDpi = context.resources.displayMetrics.densityDpi
        return px * (densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
    }

    fun dpToPxForContext(dp: Float, context: Context?): Int {
        return dpToPxForResources(dp, context?.resources)
    }

    /**
     * Unlike dpToPx, this truncates without rounding, so 3dp at density 2.625 gives 7 here but 8
     * from dpToPx.
     */
    fun dpToPxForResources(dp: Float, resource: Resources?): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            resource?.displayMetrics
        ).toInt()
    }

    fun getScreenSize(context: Context?): Point? {
        if (context != null) {
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            // Display.getSize reports the area available to the app, which can leave out system
            // decorations, so it may be smaller than the physical screen.
            val display = windowManager.defaultDisplay
            val size = Point()
            display.getSize(size)
            return size
        }
        return null
    }

    @JvmStatic
    fun getScreenHeight(context: Context?): Int {
        val screenSize = getScreenSize(context)
        return screenSize?.y ?: 0
    }

    @JvmStatic
    fun getScreenWidth(context: Context?): Int {
        val screenSize = getScreenSize(context)
        return screenSize?.x ?: 0
    }

    fun getActionBarHeight(context: Context?): Int {
        if (context == null) {
            return 0
        }
        var res = 0
        try {
            val attrs = intArrayOf(android.R.attr.actionBarSize)
            val theme = context.theme
            // Resolves the theme's actionBarSize attribute; getDimension converts it to pixels and
            // falls back to 0 when the theme does not define it.
            val ta = theme.obtainStyledAttributes(attrs)

            res = ta.getDimension(0, 0f).toInt()
            ta.recycle()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return res
    }

    fun getStatusBarHeight(context: Context?): Int {
        if (context == null) {
            return 0
        }
        var result = 0
        // Looks up the framework's status_bar_height dimen by name; getIdentifier returns 0 when
        // no such resource exists, which leaves the result at 0.
        val resourceId = context.resources
            .getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = context.resources.getDimensionPixelSize(resourceId)
        }
        return result
    }
}
