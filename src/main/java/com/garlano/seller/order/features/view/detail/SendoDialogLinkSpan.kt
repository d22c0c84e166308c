/*
 * Makes a text span clickable so that tapping it shows the given SendoDialog; with a null dialog a
 * click does nothing.
 */
package com.garlano.seller.order.features.view.detail

import android.text.style.ClickableSpan
import android.view.View

import com.garlano.seller.baseui.util.SendoDialog

class SendoDialogLinkSpan(
    private val dialog: SendoDialog?
) : ClickableSpan() {

    override fun onClick(view: View) {
        dialog?.showDialog()
    }
}
