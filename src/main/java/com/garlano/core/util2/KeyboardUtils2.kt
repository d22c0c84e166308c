package com.garlano.core.util2

import android.app.Activity
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Hide or close keyboard of device
 *
 * @param view Focus view
 * @param activity Current activity to work on
 */
fun hideKeyboard(view: View?, activity: Activity?) {
    // Any failure, including a null activity when view is null, is swallowed, so hiding the
    // keyboard never throws.
    try {
        // The given view's window token is used first; without a view, the activity's currently
        // focused view supplies it.
        if (view != null) {
            val imm = view.context?.getSystemService(Activity.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        } else {
            (activity?.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(
                    activity?.currentFocus?.windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS
                )
        }
    } catch (ex: Exception) {
    }

}
