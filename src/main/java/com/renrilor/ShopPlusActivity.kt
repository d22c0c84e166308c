/*
 * Shows a ShopPlusFragment inside an activity layout and passes it the "link-more-info" and
 * "isWebView4_0" extras from the launching Intent as fragment arguments. onCreate sets the layout
 * and title, builds the argument Bundle, puts the fragment into more_container right away, and
 * wires the back image to open MasterActivity. The other overrides are left empty.
 */
package com.renrilor

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.garlano.module.features.utils.extension.valueOrEmpty
import com.garlano.module.features.utils.extension.valueOrFalse
import com.garlano.seller.baseui.base.BaseActivity
import com.garlano.seller.baseui.framework.interfaces.IFragmentDestroyListener
import com.renrilor.framework.fragments.ShopPlusFragment

class ShopPlusActivity : BaseActivity() {
    lateinit var titleText: TextView
    /**
     * Left empty because all setup for this screen happens in onCreate.
     */
    override fun initView() {}

    /**
     * replace removes any fragment already in more_container. commitNow applies the change before
     * returning, so the fragment is attached by the end of onCreate.
     */
    private fun replaceFragment(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        transaction.replace(R.id.more_container, fragment)
        transaction.commitNow()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.garlano.seller.sku.R.layout.activity_more_info)
        // If either extra is missing, the safe calls give null, and valueOrEmpty and valueOrFalse
        // convert that before it goes into the Bundle.
        val link = intent?.getStringExtra("link-more-info")
        val isWebView4_0 = getIntent()?.getBooleanExtra("isWebView4_0", false)
        val shopPlusFragment = ShopPlusFragment()
        titleText = findViewById<TextView>(R.id.policy_textView_title)
        titleText.setText(getString(com.garlano.seller.sku.R.string.config_shopcf_shop_plus))
        val bundle = Bundle()
        bundle.putString("link-more-info", link.valueOrEmpty())
        bundle.putBoolean("isWebView4_0", isWebView4_0.valueOrFalse())
        // The arguments must be set before replaceFragment, because the fragment is attached in
        // that call.
        shopPlusFragment.setArguments(bundle)
        replaceFragment(shopPlusFragment)
        // Back does more than pop this screen: it starts MasterActivity and then finishes this
        // activity, so it is removed from the back stack.
        findViewById<ImageView>(R.id.policy_imageView_back).setOnClickListener(View.OnClickListener {
            startActivity(Intent(this, MasterActivity::class.java))
            finish()
        })
    }

    override fun initShopWarning(
        shopWarningContent: String?,
        isExpiredMode: Boolean,
        shopWarningListener: IFragmentDestroyListener?
    ) {
        // Nothing here
    }

    override fun isCanSlideMenu(isCanSlide: Boolean) {
        // Nothing here
    }
}
