/*
 * View helpers for visibility toggles, hiding the soft keyboard and routing click handlers through
 * SafeClickListener.
 */
package com.garlano.livestreamseller.util.extension

import android.app.Activity
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.garlano.livestreamseller.util.SafeClickListener

fun <T : View> T.setOnSafeClick(block: (T) -> Unit) {
    setOnSafeClickListener {
        block(it as T)
    }
}

fun View.isVisible() = visibility == View.VISIBLE

fun View.visible() {
    // Visibility is assigned only when it differs.
    if (!isVisible()) visibility = View.VISIBLE
}

fun View.gone() {
    if (visibility != View.GONE) visibility = View.GONE
}

fun View.hideKeyboard(): Boolean {
    // Returns hideSoftInputFromWindow's result; a RuntimeException, such as a failed cast of the
    // service, yields false.
    return try {
        val inputMethodManager =
                context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
    } catch (ignored: RuntimeException) {
        false
    }
}

fun View.setOnSafeClickListener(onSafeClick: (View) -> Unit) {
    val safeClickListener = SafeClickListener {
        onSafeClick(it)
    }
    setOnClickListener(safeClickListener)
}
