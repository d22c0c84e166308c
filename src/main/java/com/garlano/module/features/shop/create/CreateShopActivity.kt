/*
 * Hosts shop creation as two tabs over a ViewPager: page 0 is SendoCreateShopPagerFragment and
 * page 1 is MallCreateShopPagerFragment, and both are built from the activity's intent extras.
 * onViewInitializated builds the pager and the tab strip. Selecting a tab bolds its label and
 * updates mShopSendo, which handleOnClickMore reads to pick which info page to open. On every
 * resume, a MIGRATE_SHOP_TYPE extra moves to the matching tab and disables the other tab. Other
 * helpers expand the app bar and switch collapsing-toolbar scrolling on and off, and back presses
 * are consumed without any action.
 */
package com.garlano.module.features.shop.create

import android.graphics.Typeface
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.garlano.module.R
import com.garlano.module.features.base.activity.SDActivity
import com.garlano.module.features.base.adapter.pager.SDFragmentPagerAdapter
import com.garlano.module.features.base.fragment.pager.PagerFragment
import com.garlano.module.features.shop.create.mall.MallCreateShopPagerFragment
import com.garlano.module.features.shop.create.sendo.SendoCreateShopPagerFragment
import com.garlano.module.features.web.WebActivity
import kotlinx.android.synthetic.main.activity_shop_create_v2.*
import java.util.ArrayList

class CreateShopActivity :
    SDActivity(),
    View.OnClickListener {

    /**
     * Created once, on first use in getFragmentPagerAdapter; scrollTo and the pager setup share
     * this same instance afterwards.
     */
    private var mFragmentPagerAdapter: SDFragmentPagerAdapter<PagerFragment>? = null
    /**
     * True while tab 0 is current; isShopSendo reads null as true.
     */
    private var mShopSendo: Boolean? = true
    private var mSendoCreateShopPagerFragment: SendoCreateShopPagerFragment? = SendoCreateShopPagerFragment.open(null)

    private fun setUpViewShopViewPager() {
        vpShopCreate.let { vivp ->
            vivp.adapter = getFragmentPagerAdapter()
            setUpViewShopViewPagerWithTabLayout(vivp)
        }
    }

    private fun setUpViewShopViewPagerWithTabLayout(viewPager: ViewPager) {
        tlShopCreate.let { tl ->
            tl.setupWithViewPager(viewPager)
            tl.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

                override fun onTabSelected(tab: TabLayout.Tab?) {
                    updateViewTabShop(tl, true, tab)
                    // Position 0 gives true, and any other position or a null tab gives false.
                    val shopSendo = tab?.position == 0
                    updateViewShopType(shopSendo)
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    updateViewTabShop(tl, false, tab)
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }
            })

            // The listener is added after setupWithViewPager, so the tab that is already selected
            // gets its bold label here rather than through onTabSelected.
            updateViewTabShop(tl, true, tl.getTabAt(tl.selectedTabPosition))
        }
    }

    /**
     * The arguments are swapped when passed on, because setExpanded takes the expanded flag first
     * and the animate flag second.
     */
    fun expandShopAppBarLayout(animated: Boolean, expanded: Boolean) {
        ablShopCreate?.let {
            it.setExpanded(expanded, animated)
        }
    }

    fun getFragmentPagerAdapter(): SDFragmentPagerAdapter<PagerFragment>? {
        if (mFragmentPagerAdapter == null) {
            // The page order sets the tab indices used elsewhere: index 0 is read as the first
            // shop type and index 1 as the mall type.
            val listFragment: MutableList<PagerFragment> = ArrayList<PagerFragment>()
            listFragment.add(SendoCreateShopPagerFragment.open(intent.extras))
            listFragment.add(MallCreateShopPagerFragment.open(intent.extras))
            mFragmentPagerAdapter = SDFragmentPagerAdapter(this.applicationContext, supportFragmentManager, listFragment)
        }

        return mFragmentPagerAdapter
    }

    // When a migration shop type is passed, only the tab of that type stays enabled
    fun handleMigrateShopType() {
        val extras = this.intent.extras
        // A missing key or null extras give -1 and leave both tabs enabled.
        val shopType = extras?.getInt("MIGRATE_SHOP_TYPE", -1) ?: -1
        // Trace: type 2 selects tab 1 and disables tab 0. Type 0, 1 or any other non-negative
        // value keeps tab 0 enabled and disables tab 1.
        var sendoAvailable = extras != null && shopType >= 0
        var senMallAvailable = sendoAvailable
        if (sendoAvailable || senMallAvailable) {
            when (shopType) {
                2 -> {
                    sendoAvailable = false
                    senMallAvailable = true
                }
                else -> {
                    sendoAvailable = true
                    senMallAvailable = false
                }
            }
        }
        if (sendoAvailable || senMallAvailable) {
            if (senMallAvailable) {
                // scrollTo moves only when index 1 is below the adapter's page count.
                scrollTo(1)
            }
            tlShopCreate.let {
                updateViewTabShopEnabled(it, !senMallAvailable, 0)
                updateViewTabShopEnabled(it, !sendoAvailable, 1)
            }
        }
    }

    fun handleOnClickMore() {
        // The page title is the same string in both branches; only the address changes with the
        // current tab.
        if (isShopSendo()) {
            getString(R.string.more_information).let {
                WebActivity.open(this,
                    it,
                    "https://seller.example/articles/shop-type-a-intro"
                )
            }
        } else {
            getString(R.string.more_information).let {
                WebActivity.open(this,
                    it,
                    "https://seller.example/articles/shop-type-b-intro"
                )
            }
        }
    }

    fun isShopSendo(): Boolean {
        return mShopSendo ?: true
    }

    /**
     * Locking clears every scroll flag, so the toolbar stops collapsing with the content.
     * Unlocking restores the scroll, exit-until-collapsed and snap flags 500 ms later through a
     * Handler on the calling thread's looper, then expands the bar without animation.
     */
    fun lockShopCollapsingToolbarLayout(locked: Boolean) {
        ctlShopCreate?.let {
            val lp = it.layoutParams as AppBarLayout.LayoutParams
            if (locked) {
                lp.scrollFlags = 0
            } else {
                Handler().postDelayed(Runnable {
                    lp.scrollFlags =
                        AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED or
                                AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
                    expandShopAppBarLayout(false, true)
                }, 500)
            }
        }
    }

    override fun onLayoutId(): Int {
        return R.layout.activity_shop_create_v2
    }

    override fun onResume() {
        super.onResume()
        // Because this runs on every resume, the tab choice and disabled state are applied again
        // each time the activity returns to the foreground.
        handleMigrateShopType()
    }

    override fun onViewInitializated(view: View) {
        super.onViewInitializated(view)
        transparentStatusBar()
        setUpViewShopViewPager()
    }

    fun scrollTo(to: Int) {
        vpShopCreate?.let {
            // A null adapter counts as 0 pages, so the current page stays where it is.
            val adapterCount = getFragmentPagerAdapter()?.count ?: 0
            if (to < adapterCount) {
                it.currentItem = to
            }
        }
    }

    fun setShopSendo(shopSendo: Boolean) {
        mShopSendo = shopSendo
    }

    fun updateViewShopType(isSendo: Boolean) {
        setShopSendo(isSendo)
    }

    /**
     * Walks TabLayout's child views: child 0 is the tab strip, each tab is a LinearLayout, and its
     * child at index 1 is the label. A different view structure makes these casts throw
     * ClassCastException.
     */
    fun updateViewTabShop(tabLayout: TabLayout, selected: Boolean, tab: TabLayout.Tab?) {
        tab?.let {
            val vg: ViewGroup = tabLayout.getChildAt(0) as ViewGroup
            val tabView: LinearLayout = vg.getChildAt(tab.position) as LinearLayout
            val tvTabView: TextView = tabView.getChildAt(1) as TextView
            if (selected) {
                tvTabView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
            } else {
                tvTabView.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
            }
        }
    }

    /**
     * Uses the same child path as updateViewTabShop and changes only the enabled state of the tab
     * view at tabPos.
     */
    fun updateViewTabShopEnabled(tabLayout: TabLayout, enabled: Boolean, tabPos: Int) {
        val vg: ViewGroup = tabLayout.getChildAt(0) as ViewGroup
        val tabView: LinearLayout = vg.getChildAt(tabPos) as LinearLayout
        tabView.isEnabled = enabled
    }

    /**
     * Back presses are consumed with no action, so the activity stays open.
     */
    override fun onBackPressed() {}
    override fun onClick(view: View?) {}
}
