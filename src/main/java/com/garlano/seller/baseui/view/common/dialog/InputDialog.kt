package com.garlano.seller.baseui.view.common.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout

/**
 * A dialog with one text field: it shows mValue, and its OK button hands the typed text to
 * mListenerValue and closes the dialog.
 */
class InputDialog(context: Context) : Dialog(context) {
    var mValue: String = ""
    var mListenerValue: ((String) -> Unit)? = null

    interface ListenerValue {
        fun onListenerValue(s: String?)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        val input = EditText(context)
        input.setText(mValue)
        val ok = Button(context)
        ok.setText(android.R.string.ok)
        ok.setOnClickListener {
            mListenerValue?.invoke(input.text.toString())
            dismiss()
        }
        layout.addView(input)
        layout.addView(ok)
        setContentView(layout)
    }
}
