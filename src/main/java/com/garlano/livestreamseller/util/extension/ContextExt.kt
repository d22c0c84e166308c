/*
 * Context helpers for compat resource lookups, layout inflation, toasts and a count badge on a
 * layered icon. The toast helpers accept a null context, returning null then and Unit after
 * showing, so callers can chain with the elvis operator.
 */
package com.garlano.livestreamseller.util.extension

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.util.widget.CountBadgeDrawable

fun Context.getColorCompat(id: Int) = ContextCompat.getColor(this, id)

fun Context.getDrawableCompat(id: Int) = ContextCompat.getDrawable(this, id)

fun Context.getFontCompat(id: Int) = ResourcesCompat.getFont(this, id)

/**
 * A null versionName becomes an empty string.
 */
fun Context.getVersionName(): String =
    packageManager.getPackageInfo(packageName, 0).versionName ?: ""

fun Context.inflateLayout(
    @LayoutRes layoutId: Int,
    parent: ViewGroup? = null,
    attachToRoot: Boolean = false
): View {
    return LayoutInflater.from(this).inflate(layoutId, parent, attachToRoot)
}

fun Context.setBadgeCount(icon: LayerDrawable, count: Int?) {
    // An existing CountBadgeDrawable in the badge layer is reused, so repeated calls update one
    // drawable instead of creating new ones.
    val reuse: Drawable? = icon.findDrawableByLayerId(R.id.s_badge_in_filter)
    val badge: CountBadgeDrawable =
        if (reuse != null && reuse is CountBadgeDrawable) {
            reuse
        } else {
            CountBadgeDrawable(this)
        }
    // A null count is shown as 0.
    badge.setCount((count ?: 0).toString())
    // Mutating first keeps the layer change from reaching other drawables sharing the same state.
    icon.mutate()
    icon.setDrawableByLayerId(R.id.s_badge_in_filter, badge)
}

fun Context?.showToastFromRes(@StringRes id: Int, duration: Int = Toast.LENGTH_LONG): Unit? {
    this ?: return null
    Toast.makeText(this, id, duration).show()
    return Unit
}

fun Context?.showToast(
    text: CharSequence,
    duration: Int = Toast.LENGTH_LONG
): Unit? {
    this ?: return null
    Toast.makeText(this, text, duration).show()
    return Unit
}
