/*
 * Lets the user pick one of two shop types (codes 1 and 2) and then opens shop creation. Clicks
 * and the launch extra "MIGRATE_SHOP_TYPE" all go through handleChoiceShopType on the view model.
 * Two LiveData streams then push the choice back: one sets the selected state of the two choice
 * rows, and one stores the type code in mShopType. The create button forwards mShopType and the
 * original extras to CreateShopActivityV2. A successful creation result finishes this screen with
 * RESULT_OK.
 */
package com.garlano.module.features.shop.info

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.garlano.module.R
import com.garlano.module.features.base.activity.SDActivity
import com.garlano.module.features.common.RequestCodeConstant
import com.garlano.module.features.shop.compare.CompareShopFragment
import com.garlano.module.features.shop.create.CreateShopActivityV2
import com.garlano.module.features.shop.info.viewmodel.ShopTypeInfoViewModel
import com.garlano.module.features.user.manager.SDUserManager
import com.garlano.module.features.utils.OnSingleClickListener

import org.koin.android.ext.android.inject

class ShopTypeInfoActivity : SDActivity() {

    // region variables

    private val mShopTypeInfoViewModel: ShopTypeInfoViewModel by inject()

    /**
     * Keeps the last comparison sheet shown so onResume can dismiss it; each see-more click
     * replaces it.
     */
    private var mCompareShopFragment: BottomSheetDialogFragment? = null

    private var mBundle: Bundle? = null

    /**
     * Set only by the view model's type LiveData; it stays 0 until the first emission and is
     * passed to creation as SHOP_TYPE_KEY.
     */
    private var mShopType: Int = 0

    // end region

    override fun onLayoutId(): Int {
        return R.layout.activity_shop_type_info
    }

    override fun onViewInitializated(view: View) {
        super.onViewInitializated(view)

        transparentStatusBar()

        mBundle = intent.extras

        // Init click listeners
        initActionClickListener()

        // Init Observer Livedata
        initActionListenerLiveData()

        // Handle choose shop type
        mBundle?.let {
            // getInt defaults to 0, so a missing key selects type 1, as do 1 and -1; only 2
            // preselects type 2, and any other value selects nothing; with no extras at all, type
            // 1 is chosen.
            val from = it.getInt("MIGRATE_SHOP_TYPE", 0)
            when (from) {
                1 -> {
                    mShopTypeInfoViewModel.handleChoiceShopType(1)
                }

                2 -> {
                    mShopTypeInfoViewModel.handleChoiceShopType(2)
                }

                -1, 0 -> {
                    mShopTypeInfoViewModel.handleChoiceShopType(1)
                }
            }
        } ?: kotlin.run {
            mShopTypeInfoViewModel.handleChoiceShopType(1)
        }
    }

    /**
     * Hardware back does nothing here; the back icon handler below sets the result for this exit.
     */
    override fun onBackPressed() {
        // Back press is ignored on this screen
    }

    private fun initActionClickListener() {
        // Choice SenDo
        findViewById<LinearLayout>(R.id.llChooseSenDo).setOnClickListener {
            mShopTypeInfoViewModel.handleChoiceShopType(1)
        }

        // Choice SenMall
        findViewById<LinearLayout>(R.id.llChooseSenMall).setOnClickListener {
            mShopTypeInfoViewModel.handleChoiceShopType(2)
        }

        // See more SenDo
        findViewById<LinearLayout>(R.id.llSeeMoreSenDo).setOnClickListener {
            // The sheet receives the type code and this activity's launch extras unchanged.
            mCompareShopFragment = CompareShopFragment.newInstance(
                    1, intent.extras) // SenDo: 1 , SenMall: 2
            mCompareShopFragment?.show(supportFragmentManager, mCompareShopFragment?.tag)
        }

        // See more SenMall
        findViewById<LinearLayout>(R.id.llSeeMoreSenMall).setOnClickListener {
            mCompareShopFragment = CompareShopFragment.newInstance(
                    2, intent.extras) // SenDo: 1 , SenMall: 2
            mCompareShopFragment?.show(supportFragmentManager, mCompareShopFragment?.tag)
        }

        // Btn create shop
        findViewById<AppCompatButton>(R.id.btnCreateShop).setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                val intent = Intent(this@ShopTypeInfoActivity, CreateShopActivityV2::class.java)
                // Sends the type from the latest LiveData emission, and nests the launch extras as
                // one bundle under CREATE_SHOP_KEY.
                intent.putExtra(RequestCodeConstant.SHOP_TYPE_KEY, mShopType)
                this@ShopTypeInfoActivity.intent?.extras?.let {
                    intent.putExtra(RequestCodeConstant.CREATE_SHOP_KEY, it)
                }
                // The result comes back in onActivityResult under request code CREATE_SHOP.
                this@ShopTypeInfoActivity.startActivityForResult(intent, RequestCodeConstant.CREATE_SHOP)
            }
        })

        // Back
        findViewById<AppCompatImageView>(R.id.ivBackShopType).setOnClickListener {
            // Clears the saved password, then returns RESULT_OK carrying a "SHOP_TYPE" string
            // extra.
            SDUserManager.clearPasswordSaved()
            val intent = Intent()
            intent.putExtra("SHOP_TYPE", "SHOP_TYPE")
            finishWithResult(intent, Activity.RESULT_OK)
        }
    }

    private fun initActionListenerLiveData() {
        // Null emissions are ignored; the isSenDo and isSenMall flags set which row shows as
        // selected.
        mShopTypeInfoViewModel.getShopTypeModelViewLiveData().observe(this@ShopTypeInfoActivity, Observer {
            it?.let { shopTypeModelView ->
                findViewById<LinearLayout>(R.id.llChooseSenDo).isSelected = shopTypeModelView.isSenDo
                findViewById<LinearLayout>(R.id.llChooseSenMall).isSelected = shopTypeModelView.isSenMall
            }
        })

        mShopTypeInfoViewModel.getShopTypeLiveData().observe(this@ShopTypeInfoActivity, Observer {
            it?.let {
                mShopType = it
            }
        })
    }

    override fun onResume() {
        super.onResume()

        // Closes any comparison sheet still open when the screen comes back into view.
        mCompareShopFragment?.dismiss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful creation result is consumed; every other result goes to the
        // superclass.
        if (!handleOnActivityResultFromCreateShop(data, requestCode, resultCode)) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun handleOnActivityResultFromCreateShop(data: Intent?, requestCode: Int, resultCode: Int): Boolean {
        // A cancelled creation falls through, leaving this screen open for another choice.
        if (requestCode == RequestCodeConstant.CREATE_SHOP && resultCode == Activity.RESULT_OK) {
            finishWithResult(Activity.RESULT_OK)
            return true
        }
        return false
    }
}
