/*
 * Shows a modal progress dialog over a resource layout with a transparent window. Whether the user
 * can dismiss it follows isCancel, which is read in onCreate. showLoading and hideLoading check
 * isShowing first, so repeated calls do nothing.
 */
package com.garlano.seller.baseui.util

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.garlano.seller.baseui.R

class SendoLoading(context: Context, var isCancel: Boolean = true, themeResId: Int) : AlertDialog(context, themeResId) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.component_status_progress_bar)
        setCancelable(isCancel)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun showLoading() {
        if (!isShowing) {
            this.show()
        }
    }
    fun hideLoading() {
        if (isShowing) {
            this.dismiss()
        }
    }
}
