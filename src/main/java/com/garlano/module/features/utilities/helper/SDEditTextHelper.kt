/*
 * Null-tolerant helpers for an EditText: clear it, set text with the cursor at the end, and switch
 * between masked and plain display through its transformation method.
 */
package com.garlano.module.features.utilities.helper

import android.text.method.PasswordTransformationMethod
import android.widget.EditText

open class SDEditTextHelper private constructor() {
    companion object {
        fun clear(text: EditText?) {
            text?.editableText?.clear()
        }

        fun addText(text: EditText?, value: String?) {
            value?.let {
                // A null or empty value leaves the field as it was.
                if (text != null && it.isNotEmpty()) {
                    text.setText(it)
                    text.setSelection(it.length)
                }
            }

        }

        fun isPasswordShowed(text: EditText?): Boolean {
            // Returns true when the field is null or when any transformation method is set.
            return text == null || text.transformationMethod != null
        }

        fun togglePassword(text: EditText?) {
            if (text != null) {

                // Any transformation set is removed, otherwise password masking is applied.
                if (isPasswordShowed(text)) {
                    text.transformationMethod = null
                } else {
                    text.transformationMethod = PasswordTransformationMethod()
                }

                // Moves the cursor to the end of the text, or to 0 when there is no text.
                text.setSelection(text.text?.length ?: 0)
            }
        }
    }
}
