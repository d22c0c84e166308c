/*
 * Collects a phone number in a small dialog and hands it to cbListener when accept is tapped. The
 * constructor needs sfragment to be attached, because sfragment.activity!! is the dialog's
 * context. initViews wires the accept button and sizes the window to a share of the screen. The
 * dismiss listener hides the keyboard on every close, whichever way it happens.
 */
package com.garlano.seller.order.features.view.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.view.Window
import android.widget.Button
import android.widget.EditText
import com.garlano.seller.core.helper.KeyboardUtils2
import com.garlano.seller.baseui.view.common.SEditText
import com.garlano.seller.baseui.view.common.SFragment
import com.garlano.seller.order.R

class PhoneFilterDialog(private val sfragment: SFragment, private val cbListener: PhoneListener) : Dialog(sfragment.activity!!), DialogInterface.OnDismissListener {
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_order_phone_filter)

        initViews()

        this.setOnDismissListener(this)
    }

    private fun initViews() {
        findViewById<EditText>(R.id.edt_note)

        findViewById<Button>(R.id.btnAccept)?.setOnClickListener {
            // The text is passed on as typed, with no check, so an empty field sends an empty
            // string.
            cbListener?.onPhoneEntered(findViewById<SEditText>(R.id.edtPhone)?.text.toString())
            KeyboardUtils2.hideSoftKeyboard(sfragment.activity)
            dismiss()
        }

        // The window is sized after setContentView. On a 1080×1920 pixel screen this gives 972 ×
        // 576 pixels, that is 90% of the width and 30% of the height.
        window?.setLayout((context.resources.displayMetrics.widthPixels * 0.90).toInt(),
                (context.resources.displayMetrics.heightPixels * 0.3).toInt())
    }

    override fun onDismiss(dialogInterface: DialogInterface) {
        KeyboardUtils2.hideSoftKeyboard(sfragment.activity)
    }

    interface PhoneListener {
        fun onPhoneEntered(phone: String)
    }
}
