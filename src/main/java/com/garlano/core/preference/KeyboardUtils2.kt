/*
 * Hides the soft keyboard using the window token of the given view or, when view is null, of the
 * activity's currently focused view.
 */
@file:JvmName("KeyboardUtils2")

package com.garlano.core.preference

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

fun hideKeyboard(context: Context, view: View?, activity: Activity?) {
    try {
        val imm: InputMethodManager =
            context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        if (view != null)
            // HIDE_NOT_ALWAYS leaves a keyboard showing if the user opened it explicitly.
            imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        else
            imm.hideSoftInputFromWindow(activity?.currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS);


    } catch (ex: Exception) {
        ex.printStackTrace()
    }
}
