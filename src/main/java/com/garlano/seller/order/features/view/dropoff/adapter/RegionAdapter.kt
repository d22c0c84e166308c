/*
 * Adapts a list of regions for a spinner and shows each region's name both in the closed spinner
 * and in its drop-down. Both views come from one helper that inflates a fresh row from a single
 * layout.
 */
package com.garlano.seller.order.features.view.dropoff.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.appcompat.widget.AppCompatTextView
import com.garlano.seller.order.R
import com.garlano.seller.order.features.view.dropoff.model.RegionRes.Region

class RegionAdapter(context: Context, addresses: List<Region>) :
    ArrayAdapter<Region>(context, 0, addresses) {


    /**
     * convertView is never reused, so every call inflates a new row. If getItem returns null, the
     * label keeps the layout's own text.
     */
    private fun inflateItemView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = getItem(position)

        val view = LayoutInflater.from(context).inflate(R.layout.item_spinner_address, parent, false)
        if (item != null) {
            (view.findViewById<AppCompatTextView>(R.id.tvAddress)).text = item.name
        }

        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return inflateItemView(position, convertView, parent)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return inflateItemView(position, convertView, parent)
    }

}
