/*
 * Fills a grid with partner images from drawable resource ids. The list starts empty and is
 * replaced through setData, which triggers a full refresh.
 */
package com.garlano.module.features.intro.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.garlano.module.R

class IntroPartnerPageFiveAdapter(
        var mContext: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds drawable resource ids; it is empty until setData is called, so the item count is 0
     * before that.
     */
    private var mPartnerImages: MutableList<Int> = mutableListOf()

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The position indexes the id list directly, one image per cell.
        viewHolder.itemView.findViewById<AppCompatImageView>(R.id.imgPartner).setImageResource(mPartnerImages[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_partner_image, parent, false)
        return VHItemPartnerImage(view)
    }

    override fun getItemCount(): Int {
        return mPartnerImages.size
    }

    /**
     * Clears the list and then copies the given ids into it, so this adapter keeps its own list,
     * and then refreshes every row.
     */
    fun setData(partnerImages: List<Int>) {
        mPartnerImages.clear()
        mPartnerImages.addAll(partnerImages)
        notifyDataSetChanged()
    }

    class VHItemPartnerImage(var view: View) : RecyclerView.ViewHolder(view)
}
