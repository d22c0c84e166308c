/*
 * Shows a list of post offices in a RecyclerView, one row per entry, with each row's text set to
 * that office's address. Rows are inflated from one layout using the given context. The holder
 * keeps no view references, so every bind looks the text view up again.
 */
package com.garlano.seller.order.features.view.dropoff.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.garlano.seller.order.R
import com.garlano.seller.order.features.view.dropoff.model.PostOfficeRes.PostOffice

class PostOfficeAdapter(
        private val context: Context, private val infoAddresses: List<PostOffice>
) : RecyclerView.Adapter<PostOfficeAdapter.PostOfficeViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostOfficeViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_info_address, parent,
                false)
        return PostOfficeViewHolder(view)
    }

    override fun getItemCount(): Int {
        return infoAddresses.size
    }

    /**
     * The position indexes straight into the list given at construction, and a null address leaves
     * the row's text empty.
     */
    override fun onBindViewHolder(holder: PostOfficeViewHolder, position: Int) {
        (holder.itemView.findViewById(R.id.tvInfoAddress)as AppCompatTextView).text = infoAddresses[position].address
    }

    class PostOfficeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
