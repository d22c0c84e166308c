/*
 * Builds ViewPager pages that each show a fixed step layout, chosen by the integer stored at that
 * position in stepsCreateShop. The pager sets no listeners and binds no data; each page is only
 * inflated, added to the container and later removed.
 */
package com.garlano.module.features.intro.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.garlano.module.R

class IntroPageEightViewPagerAdapter(
    private val context: Context,
    private val stepsCreateShop: List<Int>
) : PagerAdapter() {

    /**
     * instantiateItem returns the page view itself as its key, so comparing the key with the view
     * is enough.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun getCount(): Int {
        return stepsCreateShop.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view: View
        // Values 2 to 5 pick the step two to five layouts, and any other value, including 1, falls
        // back to step one. For example, [1, 3, 5] gives three pages showing steps one, three and
        // five.
        when (stepsCreateShop[position]) {
            2 -> {
                view = LayoutInflater.from(context)
                    .inflate(R.layout.fragment_step_two_create_shop, container, false)
                container.addView(view)
            }

            3 -> {
                view = LayoutInflater.from(context)
                    .inflate(R.layout.fragment_step_three_create_shop, container, false)
                container.addView(view)
            }

            4 -> {
                view = LayoutInflater.from(context)
                    .inflate(R.layout.fragment_step_four_create_shop, container, false)
                container.addView(view)
            }

            5 -> {
                view = LayoutInflater.from(context)
                    .inflate(R.layout.fragment_step_five_create_shop, container, false)
                container.addView(view)
            }

            else -> {
                view = LayoutInflater.from(context)
                    .inflate(R.layout.fragment_step_one_create_shop, container, false)
                container.addView(view)
            }
        }
        return view
    }

    /**
     * Removes the same view that instantiateItem added and returned as the key.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

}
