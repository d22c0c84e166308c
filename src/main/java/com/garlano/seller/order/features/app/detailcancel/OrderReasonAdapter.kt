/*
 * Backs the cancel-reason spinner with a list of OrderReason, showing each reason's name in both
 * the closed spinner and the drop-down. Drop-down rows are recycled through a ViewHolder stored in
 * the row's tag. getView inflates a new closed-spinner view on every call. The adapter keeps the
 * list passed in rather than a copy.
 */
package com.garlano.seller.order.features.app.detailcancel

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.SpinnerAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.garlano.seller.order.R
import com.garlano.seller.order.features.model.OrderReason

class OrderReasonAdapter(private val context: Context, orderReasons: ArrayList<OrderReason>) :
    BaseAdapter(), SpinnerAdapter {
    private var reasons: ArrayList<OrderReason> = orderReasons

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        // The drop-down's parent gets a white background on every call, whether or not the row is
        // reused.
        parent.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        val holder: ViewHolder
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                .inflate(R.layout.component_order_reason_item, null)
            holder = ViewHolder(convertView)
            holder.tvTitle = convertView.findViewById(R.id.txt_title)

            convertView.tag = holder
        } else {
            // A recycled row already carries its holder in tag, so only the text is rebound below.
            holder = convertView.tag as ViewHolder
        }

        holder.tvTitle.text = reasons[position].name

        return convertView!!
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = LayoutInflater.from(context)
                .inflate(R.layout.component_order_reason_spinner, null)
        val tv = item.findViewById<View>(R.id.txt_title) as TextView
        tv.text = reasons[position].name

        return item

    }

    class ViewHolder(view: View) {
        lateinit var tvTitle: TextView
    }

    override fun getCount(): Int {
        return reasons.size
    }

    override fun getItem(position: Int): OrderReason {
        return reasons[position]
    }

    override fun getItemId(position: Int): Long {
        // Ids are positions, so an id matches the same reason only while the list order does not
        // change.
        return position.toLong()
    }
}
