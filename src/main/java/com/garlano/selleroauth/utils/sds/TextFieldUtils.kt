/*
 * Null-tolerant EditText helpers: one sets text and puts the cursor after it, the other clears the
 * editable content.
 */
package com.garlano.selleroauth.utils.sds

import android.widget.EditText

open class TextFieldUtils {
    companion object {
        fun setTextSafely(
            edt: EditText?,
            text: String?,
        ) {
            // Null or empty text leaves the field unchanged.
            if (edt == null || text.isNullOrEmpty()) return

            edt.setText(text)
            edt.setSelection(text.length)
        }

        fun clearText(edt: EditText?) {
            edt?.editableText?.clear()
        }
    }
}
