/*
 * Builds pager pages that each hold a two-column grid of partner images, one page per entry in
 * partners. Each page gets its own IntroPartnerPageFiveAdapter, filled from that entry's
 * partnerImage list, so pages share no adapter state.
 */
package com.garlano.module.features.intro.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.garlano.module.R
import com.garlano.module.features.intro.model.IntroPartnerImage
import com.garlano.module.features.utilities.SpacesItemDecoration

class IntroPageFiveViewPagerAdapter(
    private val mContext: Context,
    val partners: List<IntroPartnerImage>
) :
    PagerAdapter() {

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun getCount(): Int {
        return partners.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(container.context)
            .inflate(R.layout.item_view_pager_page_5, container, false)

        // A new adapter is made for each page, so data set here only affects this page.
        val introPartnerAdapter = IntroPartnerPageFiveAdapter(mContext)

        introPartnerAdapter.setData(partners[position].partnerImage)
        // A span count of 2 places the images in two columns, for example five images fill three
        // rows.
        view.findViewById<RecyclerView>(R.id.rvPartnerImage).layoutManager =
            GridLayoutManager(mContext, 2)


        // The spacing is read in whole pixels and passed to SpacesItemDecoration.
        val space = mContext.resources.getDimensionPixelSize(R.dimen.sd_default_margin_xx)
        // The RecyclerView was just inflated, so each page instance gets exactly one decoration.
        view.findViewById<RecyclerView>(R.id.rvPartnerImage).addItemDecoration(SpacesItemDecoration(space))
        view.findViewById<RecyclerView>(R.id.rvPartnerImage).adapter = introPartnerAdapter

        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
