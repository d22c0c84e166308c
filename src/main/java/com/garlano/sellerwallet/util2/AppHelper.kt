/*
 * Holds the Application in a lateinit field that must be assigned before it is read, and hides the
 * soft keyboard using either a given view's window or an activity's focused view.
 */
package com.garlano.sellerwallet.util2

import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object AppHelper {
    @JvmStatic
    lateinit var sApplication: Application

    fun hideKeyboard(view: View? = null, activity: Activity? = null) {
        try {
            // A supplied view takes precedence, and the activity is used only when view is null.
            if (view != null) {
                val imm = view.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            } else {
                val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(activity.currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
