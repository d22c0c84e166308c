/*
 * Regroups an EditText's integer input on each change. The text is trimmed, commas are stripped,
 * NumberFormatter reformats the digits, and the result is written back with the cursor shifted by
 * the length change. An edit that starts on the separator also deletes the character at start
 * minus before.
 */
package com.garlano.seller.baseui.util.common

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.garlano.seller.core.helper.NumberFormatter
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

open class NumberTextWatcher (private val et: EditText): TextWatcher {
    /**
     * df and dfnd share the en-US ###,###,### pattern. df also shows the decimal separator, whose
     * '.' onTextChanged looks for.
     */
    private val df: DecimalFormat
    private var hasFractionalPart: Boolean = false
    /**
     * Set in beforeTextChanged and cleared after every onTextChanged, so it affects only the
     * current edit.
     */
    private var mRemoveSeparator: Boolean = false
    private var mSeparator = ","

    fun isRemoveSeparator(): Boolean {
        return mRemoveSeparator
    }

    fun setRemoveSeparator(mRemoveSeparator: Boolean) {
        this.mRemoveSeparator = mRemoveSeparator
    }

    fun getSeparator(): String {
        return mSeparator
    }

    fun setSeparator(separator: String) {
        mSeparator = separator
    }

    companion object {
        private val TAG = "NumberTextWatcher"
    }

    private val dfnd: DecimalFormat

    init {
        df = NumberFormat.getNumberInstance(Locale("en", "US")) as DecimalFormat
        df.applyPattern("###,###,###")
        df.isDecimalSeparatorAlwaysShown = true
        dfnd = NumberFormat.getNumberInstance(Locale("en", "US")) as DecimalFormat
        dfnd.applyPattern("###,###,###")
        hasFractionalPart = false
    }

    private fun changeText(str: String) {
        // Detaching the listener keeps the setText below from re-entering this watcher. It is
        // reattached at the end.
        et.removeTextChangedListener(this)
        val c: String

        // Trim leading and trailing whitespace/control characters
        var startpos = 0
        // Trims chars at or below space from both ends. For example, "  " ends with startpos 2 and
        // endpos 1, which gives an empty string.
        var endpos = str.length - 1
        var leadingEdge = true
        while (startpos <= endpos) {
            if (leadingEdge) {
                if (str[startpos] <= ' ') {
                    startpos++
                } else {
                    leadingEdge = false
                }
            } else {
                if (str[endpos] <= ' ') {
                    endpos--
                } else {
                    break
                }
            }
        }
        val trim = str.subSequence(startpos, endpos + 1).toString()
        val textStrip = trim.replace(",", "")
        c = if (textStrip.isEmpty()) {
            textStrip
        } else {
            NumberFormatter.formatLong(textStrip.toLong())
        }
        val cursorPosition = et.selectionStart
        val oldLength = et.text.length

        if (c != str) {
            et.setText(c)
            val newLength = c.length
            // Cursor 4 in a 5-char text that becomes 7 chars lands at 6. Out-of-range positions
            // fall back to newLength - 1, and for an empty c that is -1, whose error is swallowed.
            val newPosition = cursorPosition + newLength - oldLength
            try {
                et.setSelection(if (c.length < newPosition || newPosition <= 0) newLength - 1 else newPosition)
            } catch (ignored: Exception) {
            }
        }
        et.addTextChangedListener(this)
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // Flags the edit when the old text's character at start equals mSeparator, whether the
        // edit deletes or inserts there. For example, backspace on the comma of 1,234 gives start
        // 1.
        if (start > -1 && start < s.length) {
            if (mSeparator == s[start].toString()) {
                mRemoveSeparator = true
            }
        }
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        hasFractionalPart = s.toString().contains(df.decimalFormatSymbols.decimalSeparator.toString())
        val localStart =  start - before
        if (mRemoveSeparator && localStart > -1 && localStart < s.length) {
            val text = s.toString()
            val builder = StringBuilder(text)
            // For that backspace, s is 1234 with start 1 and before 1, so index 0 is removed and
            // 234 is reformatted.
            val newText = builder.deleteCharAt((start - before)).toString()
            changeText(newText)
        } else {
            changeText(s.toString())
        }
        mRemoveSeparator = false
    }

    override fun afterTextChanged(s: Editable) {}

}
