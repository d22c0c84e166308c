/*
 * Builds a banner pager in which each page is one image, shown from the drawable resource id at
 * that position in mBanners.
 */
package com.garlano.module.features.intro.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewpager.widget.PagerAdapter
import com.garlano.module.R

class IntroPageOneViewPageAdapter(
    private val mContext: Context,
    private val mBanners: List<Int>
) : PagerAdapter() {

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // Uses identity comparison, which for a View gives the same result as ==.
        return view === obj
    }

    override fun getCount(): Int {
        return mBanners.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        val view =
            LayoutInflater.from(mContext).inflate(R.layout.item_view_pager_page_1, container, false)
        // The view is not yet attached, so rootView is the inflated view itself and the lookup
        // finds ivBanner inside it.
        view.rootView.findViewById<AppCompatImageView>(R.id.ivBanner).setImageResource(mBanners[position])

        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

}
