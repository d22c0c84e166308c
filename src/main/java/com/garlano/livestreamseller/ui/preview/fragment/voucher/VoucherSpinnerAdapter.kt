/*
 * Array adapter for a spinner of integer voucher values. The closed view and each drop-down row
 * use the same item layout and show the value formatted by TextFormatter.
 */
package com.garlano.livestreamseller.ui.preview.fragment.voucher

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.garlano.core.util2.TextFormatter
import com.garlano.livestreamseller.R

class VoucherSpinnerAdapter(
    context: Context,
    values: MutableList<Int>
) : ArrayAdapter<Int>(context, 0, values) {

    /**
     * The resource id 0 passed to ArrayAdapter is never used, because both view methods route
     * here.
     */
    private fun getSpinnerView(position: Int, convertView: View?, parent: ViewGroup): View {
        val voucherValue = getItem(position)
        // Reuses the recycled view when one is given; otherwise it inflates without attaching,
        // since the spinner adds the view itself.
        val view = convertView
            ?: LayoutInflater.from(context).inflate(R.layout.s_voucher_spinner_item, parent, false)
        view.findViewById<TextView>(R.id.voucherValueItem).text = TextFormatter.formatInteger(voucherValue)
        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getSpinnerView(position, convertView, parent)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getSpinnerView(position, convertView, parent)
    }

}
