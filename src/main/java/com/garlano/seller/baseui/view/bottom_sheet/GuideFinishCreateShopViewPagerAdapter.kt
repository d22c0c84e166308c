/*
 * A PagerAdapter that inflates one page for each entry of steps, and each page view is itself the
 * key object that ViewPager tracks. The step value, not the page position, chooses the button
 * label and the listener callback that a click calls.
 */
package com.garlano.seller.baseui.view.bottom_sheet

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.garlano.seller.baseui.R

/**
 * One page per step of the guide: a picture and a button. The button of step 1 goes to the
 * address update, step 2 to the shop plus page and step 3 to the free-shipping page.
 */
class GuideFinishCreateShopViewPagerAdapter(
    private val context: Context,
    private val steps: List<Int>,
    private val listener: IOGuideFinishCreateShopPositionVPListener
) : PagerAdapter() {

    override fun getCount() = steps.size

    /**
     * Works because instantiateItem returns the inflated page view as the key object.
     */
    override fun isViewFromObject(view: View, `object`: Any) = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = LayoutInflater.from(context).inflate(R.layout.item_guide_finish_create_shop, container, false)
        val button = page.findViewById<TextView>(R.id.tvGuideStepAction)
        // Only 1 and 2 are matched; any other value, 3 or otherwise, gets the free-ship action.
        when (steps[position]) {
            1 -> {
                button.setText(R.string.guide_finish_create_shop_post_now)
                button.setOnClickListener { listener.goToUpdateAddress() }
            }
            2 -> {
                button.setText(R.string.guide_finish_create_shop_more_info)
                button.setOnClickListener { listener.goToShopPlusWebView() }
            }
            else -> {
                button.setText(R.string.guide_finish_create_shop_more_info)
                button.setOnClickListener { listener.goToFreeShip() }
            }
        }
        // The adapter must add the page to the container itself; destroyItem later removes the
        // same view.
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
