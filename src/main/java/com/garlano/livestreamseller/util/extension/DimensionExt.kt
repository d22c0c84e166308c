/*
 * Converts dp to pixels with the system display density, read once and kept.
 */
package com.garlano.livestreamseller.util.extension

import android.content.res.Resources
import android.util.DisplayMetrics
import androidx.annotation.Dimension

private val displayMetrics: DisplayMetrics = Resources.getSystem().displayMetrics

@Dimension(unit = Dimension.PX)
fun Float.dpToPx(): Float = this * displayMetrics.density

@Dimension(unit = Dimension.PX)
fun Int.dpToPx(): Int = (this * displayMetrics.density).toInt()
