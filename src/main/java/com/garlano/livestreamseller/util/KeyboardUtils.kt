/*
 * Shows or hides the soft keyboard through the InputMethodManager. Both methods take a nullable
 * view and return without doing anything when it is null.
 */
package com.garlano.livestreamseller.util

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Shows or hides the soft keyboard for a text field.
 */
object KeyboardUtils {
    fun showKeyboard(view: View?, context: Context) {
        view ?: return
        // The view is focused first, because the keyboard is shown for that view.
        view.requestFocus()
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    fun hideKeyboard(view: View?) {
        view ?: return
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
