/*
 * Hosts a two-tab screen that puts one of two shop-creation pager fragments into a single
 * container and styles the tab headers to match. The launching intent supplies the starting tab
 * number (1 or 2) and a bundle that is passed to whichever fragment is built. Setup places the
 * restored or requested fragment first, then wires the tab and back-button listeners. The field
 * mShopTypeChoice is the shared state: setup reads it, the tab handlers compare against it to
 * ignore a tap on the current tab, and each handler updates it after its replace transaction.
 */
package com.garlano.module.features.shop.create

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.garlano.module.R
import com.garlano.module.features.common.RequestCodeConstant
import com.garlano.module.features.base.activity.SDActivity
import com.garlano.module.features.shop.create.mall.MallCreateShopPagerFragment
import com.garlano.module.features.shop.create.sendo.SendoCreateShopPagerFragment
import com.garlano.module.features.utils.extension.valueOrZero

class CreateShopActivityV2 : SDActivity() {

    /**
     * The setup check and both tab handlers use this one manager for every transaction on the
     * container.
     */
    private val fm: FragmentManager = supportFragmentManager

    /**
     * Current tab. 1 and 2 each select a fragment. 0 is the default when the extra is missing, and
     * it leaves the container empty until a tab is tapped.
     */
    private var mShopTypeChoice: Int = 0
    /**
     * Passed to the open factory of both fragment types. It is null when the intent carries no
     * such extra.
     */
    private var mBCreateShop: Bundle? = null

    override fun onLayoutId(): Int = R.layout.activity_shop_create_v2

    override fun onViewInitializated(view: View) {
        super.onViewInitializated(view)
        transparentStatusBar()
        // The safe call yields an Int? that is null when the intent has no extras. valueOrZero is
        // applied to that nullable result so the field stays a plain Int.
        mShopTypeChoice = intent.extras?.getInt(RequestCodeConstant.SHOP_TYPE_KEY, 0).valueOrZero()
        mBCreateShop = intent.extras?.getBundle(RequestCodeConstant.CREATE_SHOP_KEY)
        // Runs after both extras are read because the first fragment is chosen from
        // mShopTypeChoice and built from mBCreateShop.
        initFragment()
        initActionClickListener()
        initActionListenerLiveData()
    }

    private fun initActionListenerLiveData() {
        //not implementation.
    }

    private fun initActionClickListener() {
        // A tap on the tab that is already selected does nothing. Otherwise the header styles swap
        // and replace removes the container's current fragment before adding a new one built from
        // the same bundle.
        findViewById<AppCompatTextView>(R.id.tvShopSenDo).setOnClickListener {
            if (mShopTypeChoice != 1){
                findViewById<AppCompatTextView>(R.id.tvShopSenDo).typeface = Typeface.DEFAULT_BOLD
                findViewById<AppCompatTextView>(R.id.tvShopSenMall).typeface = Typeface.DEFAULT
                findViewById<AppCompatTextView>(R.id.tvShopSenDo).setTextColor(ContextCompat.getColor(this, R.color.red500))
                findViewById<AppCompatTextView>(R.id.tvShopSenMall).setTextColor(ContextCompat.getColor(this, R.color.gray500))
                findViewById<View>(R.id.lineShopSenDo).setBackgroundColor(ContextCompat.getColor(this, R.color.red500))
                findViewById<View>(R.id.lineShopSenMall).setBackgroundColor(ContextCompat.getColor(this, R.color.gray050))
                fm.beginTransaction().apply {
                    // The other tab's handler uses the opposite pair of animation resources.
                    setCustomAnimations(R.anim.animation_from_left, R.anim.animation_to_right)
                    replace(R.id.flRootViewShopInfo, SendoCreateShopPagerFragment.open(mBCreateShop))
                }.commit()
                // commit only schedules the transaction, so the choice is recorded here before the
                // fragment swap has actually run.
                mShopTypeChoice = 1
            }
        }

        findViewById<AppCompatTextView>(R.id.tvShopSenMall).setOnClickListener {
            if (mShopTypeChoice != 2){
                findViewById<AppCompatTextView>(R.id.tvShopSenDo).typeface = Typeface.DEFAULT
                findViewById<AppCompatTextView>(R.id.tvShopSenMall).typeface = Typeface.DEFAULT_BOLD
                findViewById<AppCompatTextView>(R.id.tvShopSenDo).setTextColor(ContextCompat.getColor(this, R.color.gray500))
                findViewById<AppCompatTextView>(R.id.tvShopSenMall).setTextColor(ContextCompat.getColor(this, R.color.red500))
                findViewById<View>(R.id.lineShopSenDo).setBackgroundColor(ContextCompat.getColor(this, R.color.gray050))
                findViewById<View>(R.id.lineShopSenMall).setBackgroundColor(ContextCompat.getColor(this, R.color.red500))
                fm.beginTransaction().apply {
                    setCustomAnimations(R.anim.animation_from_right, R.anim.animation_to_left)
                    replace(R.id.flRootViewShopInfo, MallCreateShopPagerFragment.open(mBCreateShop))
                }.commit()
                mShopTypeChoice = 2
            }
        }

        findViewById<AppCompatImageView>(R.id.ivBackShopInfo).setOnClickListener {
            onBackPressed()
        }
    }

    private fun initFragment() {
        initShopTypeChoiceFragment()
    }

    /**
     * Only values 1 and 2 add a fragment, and only when none was restored. Any other value leaves
     * the container empty.
     */
    private fun initShopTypeChoiceFragment() {
        // After recreation the fragment manager restores the container's fragment, but this field
        // is reset and the intent still holds the starting tab. For example, if the screen started
        // on tab 1, the user switched to tab 2 and then rotated, the intent says 1 but the
        // restored fragment is the type-2 class, so the choice becomes 2.
        val restored = fm.findFragmentById(R.id.flRootViewShopInfo)
        if (restored is SendoCreateShopPagerFragment) mShopTypeChoice = 1
        if (restored is MallCreateShopPagerFragment) mShopTypeChoice = 2
        when(mShopTypeChoice){
            // Sendo shop
            1 -> {
                findViewById<AppCompatTextView>(R.id.tvShopSenDo).setTextColor(ContextCompat.getColor(this, R.color.red500))
                findViewById<AppCompatTextView>(R.id.tvShopSenMall).setTextColor(ContextCompat.getColor(this, R.color.gray500))
                findViewById<View>(R.id.lineShopSenDo).setBackgroundColor(ContextCompat.getColor(this, R.color.red500))
                findViewById<View>(R.id.lineShopSenMall).setBackgroundColor(ContextCompat.getColor(this, R.color.gray050))
                findViewById<AppCompatTextView>(R.id.tvShopSenDo).typeface = Typeface.DEFAULT_BOLD
                findViewById<AppCompatTextView>(R.id.tvShopSenMall).typeface = Typeface.DEFAULT
                // Adding only when nothing was restored keeps a second fragment from being stacked
                // on top of the re-created one.
                if (restored == null) fm.beginTransaction().apply {
                    add(R.id.flRootViewShopInfo, SendoCreateShopPagerFragment.open(mBCreateShop))
                }.commit()
            }

            // Mall shop
            2 -> {
                findViewById<AppCompatTextView>(R.id.tvShopSenDo).setTextColor(ContextCompat.getColor(this, R.color.gray500))
                findViewById<AppCompatTextView>(R.id.tvShopSenMall).setTextColor(ContextCompat.getColor(this, R.color.red500))
                findViewById<View>(R.id.lineShopSenDo).setBackgroundColor(ContextCompat.getColor(this, R.color.gray050))
                findViewById<View>(R.id.lineShopSenMall).setBackgroundColor(ContextCompat.getColor(this, R.color.red500))
                findViewById<AppCompatTextView>(R.id.tvShopSenDo).typeface = Typeface.DEFAULT
                findViewById<AppCompatTextView>(R.id.tvShopSenMall).typeface = Typeface.DEFAULT_BOLD
                if (restored == null) fm.beginTransaction().apply {
                    add(R.id.flRootViewShopInfo, MallCreateShopPagerFragment.open(mBCreateShop))
                }.commit()
            }

        }
    }

}
