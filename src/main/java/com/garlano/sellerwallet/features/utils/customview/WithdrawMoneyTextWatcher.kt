/*
 * Formats the withdraw amount field on each edit. It removes commas, the currency suffix, spaces
 * and a literal đ, then reads the rest as a Long. It sets the text back as a comma-grouped number
 * with the suffix, and hands that string to WithdrawViewModel.validateAmount. The watcher is
 * removed before setText and added again at the end; the before and on callbacks are empty.
 */
package com.garlano.sellerwallet.features.utils.customview

import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.widget.AppCompatEditText
import com.garlano.sellerwallet.R
import com.garlano.sellerwallet.util.orZero
import com.garlano.sellerwallet.withdraw.viewmodel.WithdrawViewModel
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

class WithdrawMoneyTextWatcher constructor(
    private val mEditText: AppCompatEditText,
    private val mWithDrawInputMoneyViewModel: WithdrawViewModel
) : TextWatcher {

    override fun afterTextChanged(editable: Editable?) {
        // Detach while rewriting the text so setText does not re-enter this watcher
        mEditText.removeTextChangedListener(this)
        try {
            // Strip thousands separators and the currency suffix to get the raw number
            var oStr = editable.toString()
            if (oStr.contains(",")) {
                oStr = oStr.replace(",", "")
            }
            if (oStr.contains(mEditText.context.getString(R.string.denominations_vnd)) && oStr.length > 2) {
                oStr =
                    oStr.replace(mEditText.context.getString(R.string.denominations_vnd), "")
            }
            // When only the suffix remains (length 2, skipped by the removal above), the field is
            // emptied and validateAmount gets an empty string.
            if (oStr.length - 2 == 0 && oStr.contains(mEditText.context.getString(R.string.denominations_vnd))) {
                mEditText.setText("")
                mWithDrawInputMoneyViewModel.validateAmount("")
            }
            if (oStr.isNotEmpty() && oStr[oStr.length - 1] == ' ') {
                oStr = oStr.replace(" ", "")
            }
            if (oStr.contains("đ")) {
                oStr = oStr.replace("đ", "")
            }
            // Empty or non-numeric text throws NumberFormatException here; the catch leaves the
            // field unformatted and skips validateAmount.
            val longval = oStr.toLong()
            // US grouping uses commas, matching the character removed earlier; with this pattern,
            // 50000 becomes 50,000.
            val formatter = NumberFormat.getNumberInstance(Locale.US) as DecimalFormat
            formatter.applyPattern("#,###,###")
            val sbFormatCurrency = StringBuilder(formatter.format(longval))
            sbFormatCurrency.append(mEditText.context.getString(R.string.denominations_vnd))
            mEditText.setText(sbFormatCurrency.toString())
            // Keep the cursor in front of the currency suffix
            mEditText.setSelection(sbFormatCurrency.length.orZero() - 2)
            mWithDrawInputMoneyViewModel.validateAmount(sbFormatCurrency.toString())
        } catch (nfe: NumberFormatException) {
            nfe.printStackTrace()
        }

        // Placed after the catch, so the listener returns even when parsing fails.
        mEditText.addTextChangedListener(this)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
