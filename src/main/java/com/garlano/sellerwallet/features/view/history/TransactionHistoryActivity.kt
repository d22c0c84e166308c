/*
 * Hosts three transaction-history pages (all, top-up, withdraw) in a ViewPager tied to a
 * TabLayout, plus a filter icon that opens a bottom sheet. The sheet reports a chosen range and
 * filter type back through onItemClick. That method stores both, tints the icon red and pushes the
 * range into the page that selectedTab names. Switching tabs updates selectedTab, bolds the new
 * title and re-applies the stored range to that page, so a page picks up the latest range when it
 * is shown. onCreate must inflate the layout before initUi builds the pager and before the
 * listeners are wired.
 */
package com.garlano.sellerwallet.features.view.history

import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.garlano.sellerwallet.R
import com.garlano.sellerwallet.WalletNavigator
import com.garlano.sellerwallet.base.BaseActivity
import com.garlano.sellerwallet.features.view.history.adapter.TransactionHistoryPagerAdapter
import com.garlano.sellerwallet.features.view.history.fragment.AllTransactionHistoryFragment
import com.garlano.sellerwallet.features.view.history.fragment.BottomSheetTransactionHistoryFragment
import com.garlano.sellerwallet.features.view.history.fragment.TopUpTransactionHistoryFragment
import com.garlano.sellerwallet.features.view.history.fragment.WithDrawTransactionHistoryFragment
import com.garlano.sellerwallet.features.view.history.listener.HistoryItemListener
import com.garlano.sellerwallet.util.orZero
import com.garlano.sellerwallet.util2.SafeClickListener

class TransactionHistoryActivity : BaseActivity(), HistoryItemListener {

    /**
     * These helpers only read or write the given activity's private members; the click and tab
     * listeners call them with this@TransactionHistoryActivity.
     */
    companion object {
        private fun onFilterClick(activity: TransactionHistoryActivity, view: View) {
            // The sheet is seeded with the last filterType, and the activity registers itself as
            // the listener, so the choice comes back through onItemClick.
            BottomSheetTransactionHistoryFragment.newInstance(activity.filterType).apply {
                setDayListener(
                    activity
                )
                show(
                    activity.supportFragmentManager,
                    tag
                )
            }
        }

        private fun getAllTransactionFragment(activity: TransactionHistoryActivity): AllTransactionHistoryFragment? {
            return activity.allTransactionFragment
        }

        private fun getTopUpFragment(activity: TransactionHistoryActivity): TopUpTransactionHistoryFragment? {
            return activity.topUpFragment
        }

        private fun getWithDrawFragment(activity: TransactionHistoryActivity): WithDrawTransactionHistoryFragment? {
            return activity.withDrawFragment
        }

        private fun getRangeDay(activity: TransactionHistoryActivity): String {
            return activity.rangeDay
        }

        private fun setTabStyle(activity: TransactionHistoryActivity, position: Int, style: Int) {
            activity.setTabTypeface(position, style)
        }

        private fun setSelectedTab(activity: TransactionHistoryActivity, selectedTab: String) {
            activity.selectedTab = selectedTab
        }

        /**
         * The app component serves as the WalletNavigator; onBackPressed navigates through the
         * same object.
         */
        private fun getNavigator(activity: TransactionHistoryActivity): WalletNavigator {
            return activity.getAppComponent()
        }
    }

    private var pagerAdapter: TransactionHistoryPagerAdapter? = null
    private var allTransactionFragment: AllTransactionHistoryFragment? = null
    private var topUpFragment: TopUpTransactionHistoryFragment? = null
    private var withDrawFragment: WithDrawTransactionHistoryFragment? = null
    /**
     * filterType stays 0 and rangeDay keeps its initial value until the sheet reports a choice.
     */
    private var filterType = 0
    /**
     * Tab marker read by onItemClick: "" for the all page, "TOPUP" or "WITHDRAW" for the others,
     * written in onTabSelected.
     */
    private var selectedTab: String = ""
    private var rangeDay = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transaction_history)
        initUi()
        initActionClickListener()
    }

    // The tab strip holds one LinearLayout per tab; its second child is the title TextView.
    private fun setTabTypeface(position: Int, style: Int) {
        (findViewById<TabLayout>(R.id.tlTransactionHistory).getChildAt(0) as ViewGroup).getChildAt(position)
            ?.let {
                (it as? LinearLayout)?.getChildAt(1)?.let { view ->
                    (view as? TextView)?.setTypeface(null, style)
                }
            }
    }

    private fun setupViewPager() {
        // Each page reuses a fragment the FragmentManager already holds, as after recreation, and
        // is built new only when none is found, so the fields refer to the instances the manager
        // restored.
        allTransactionFragment = supportFragmentManager.fragments.filterIsInstance<AllTransactionHistoryFragment>().firstOrNull()
            ?: AllTransactionHistoryFragment.newInstance(
            this
        )
        topUpFragment = supportFragmentManager.fragments.filterIsInstance<TopUpTransactionHistoryFragment>().firstOrNull()
            ?: TopUpTransactionHistoryFragment.newInstance(this)
        withDrawFragment = supportFragmentManager.fragments.filterIsInstance<WithDrawTransactionHistoryFragment>().firstOrNull()
            ?: WithDrawTransactionHistoryFragment.newInstance(this)

        // Pages are added in the order all, top-up, withdraw, which fixes the tab positions 0, 1
        // and 2 that onTabSelected switches on.
        pagerAdapter = TransactionHistoryPagerAdapter(supportFragmentManager)
        pagerAdapter?.addFragment(
            allTransactionFragment,
            getString(R.string.transaction_history_title_all_transaction)
        )
        pagerAdapter?.addFragment(
            topUpFragment,
            getString(R.string.transaction_history_title_top_up)
        )
        pagerAdapter?.addFragment(
            withDrawFragment,
            getString(R.string.transaction_history_title_with_draw)
        )

        findViewById<ViewPager>(R.id.vpTransactionHistory).adapter = pagerAdapter

        // setupWithViewPager builds the tabs from the adapter's pages and titles, so it must
        // follow setting the adapter.
        findViewById<TabLayout>(R.id.tlTransactionHistory).setupWithViewPager(findViewById(R.id.vpTransactionHistory))

    }

    /**
     * Example: picking a range while the top-up tab is shown stores it and calls
     * topUpFragment.applyRangeDate; the other pages get it only when their tab is next selected.
     * The all page takes the range through onRangeDateChanged instead.
     */
    override fun onItemClick(rangeDay: String, filterType: Int) {
        // Turns the filter icon red from the gray set in initUi; nothing in this class sets it
        // back.
        DrawableCompat.setTint(
            findViewById<AppCompatImageView>(R.id.ivFilter).drawable,
            ContextCompat.getColor(this, R.color.red500)
        )
        this.filterType = filterType
        this.rangeDay = rangeDay
        // A selectedTab value outside the three listed matches no branch, so no page is updated.
        when (selectedTab) {
            "WITHDRAW" -> {
                withDrawFragment?.applyRangeDate(this.rangeDay)
            }
            "TOPUP" -> {
                topUpFragment?.applyRangeDate(this.rangeDay)
            }
            "" -> {
                allTransactionFragment?.onRangeDateChanged(this.rangeDay)
            }
        }

    }

    fun initUi() {
        // statusBarColor exists only from Lollipop on, so older devices keep the theme's status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window: Window = this.window
            window.statusBarColor = ContextCompat.getColor(this, R.color.black)
        }
        DrawableCompat.setTint(
            findViewById<AppCompatImageView>(R.id.ivFilter).drawable,
            ContextCompat.getColor(this, R.color.gray500)
        )
        setupViewPager()
        // The tab listener is attached only after initUi, so it does not fire for the first tab;
        // the all page is loaded here directly with the initial rangeDay.
        allTransactionFragment?.onRangeDateChanged(rangeDay)
        // Tab 0 is bolded by hand for the same reason; after this the listener bolds and unbolds
        // the titles.
        setTabTypeface(0, Typeface.BOLD)
    }

    fun initActionClickListener() {
        findViewById<AppCompatImageView>(R.id.ivBackTransactionHistory).setOnClickListener(object :
            SafeClickListener() {
            override fun onSafeClick(v: View) {
                // The back arrow opens the wallet balance screen through the navigator rather than
                // only finishing this activity.
                getNavigator(this@TransactionHistoryActivity).openWalletBalance(
                    this@TransactionHistoryActivity,
                    null
                )
            }
        })

        findViewById<AppCompatImageView>(R.id.ivFilter).setOnClickListener {
            onFilterClick(this, it)
        }

        // Unselect runs for the old tab and select for the new one, so exactly the chosen title
        // ends up bold.
        findViewById<TabLayout>(R.id.tlTransactionHistory).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {}
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                setTabStyle(this@TransactionHistoryActivity, tab?.position.orZero(), Typeface.NORMAL)
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                setTabStyle(this@TransactionHistoryActivity, tab?.position.orZero(), Typeface.BOLD)
                // Each branch records the tab marker that onItemClick checks, then re-applies the
                // stored range so the page matches the latest filter.
                when (tab?.position) {
                    0 -> {
                        setSelectedTab(this@TransactionHistoryActivity, "")
                        getAllTransactionFragment(this@TransactionHistoryActivity)?.onRangeDateChanged(
                            getRangeDay(this@TransactionHistoryActivity)
                        )
                    }
                    1 -> {
                        setSelectedTab(this@TransactionHistoryActivity, "TOPUP")
                        getTopUpFragment(this@TransactionHistoryActivity)?.applyRangeDate(
                            getRangeDay(this@TransactionHistoryActivity)
                        )
                    }
                    2 -> {
                        setSelectedTab(this@TransactionHistoryActivity, "WITHDRAW")
                        getWithDrawFragment(this@TransactionHistoryActivity)?.applyRangeDate(
                            getRangeDay(this@TransactionHistoryActivity)
                        )
                    }
                }
            }
        })
    }

    /**
     * The default back handling runs first, then the wallet balance screen opens, matching the
     * back arrow.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        getAppComponent().openWalletBalance(this, null)
    }
}
