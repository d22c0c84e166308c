/*
 * Shows a guide web page inside a screen that holds a single fragment. onCreate reads the title,
 * link and isWebView4_0 flag from the launching intent and passes them through valueOrEmpty and
 * valueOrFalse. It copies them into a new WebViewGuideFinishCreateShopFragment's arguments and
 * swaps that fragment into more_container. The back image calls onBackPressed, and the title view
 * shows the intent title. The BaseActivity hooks are empty.
 */
package com.garlano.seller.baseui.view

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.garlano.module.features.utils.extension.valueOrEmpty
import com.garlano.module.features.utils.extension.valueOrFalse
import com.garlano.seller.baseui.R
import com.garlano.seller.baseui.base.BaseActivity
import com.garlano.seller.baseui.framework.interfaces.IFragmentDestroyListener

class WebViewGuideFinishCreateShopActivity : BaseActivity() {

    private fun replaceFragment(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.more_container, fragment)
        transaction.setCustomAnimations(
            FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
            FragmentTransaction.TRANSIT_FRAGMENT_CLOSE
        )
        // commitNow runs the replace synchronously, so the fragment is attached before onCreate
        // goes on to wire the header views.
        transaction.commitNow()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_guide_finish_create_shop)
        // These key strings must match the extras that the bottom sheet's getNewToken puts and the
        // keys that the fragment's parseArguments reads.
        val titleWebView = intent?.getStringExtra("title-web-view")
        val url = intent?.getStringExtra("link-more-info")
        val isWebView4_0 = intent?.getBooleanExtra("isWebView4_0", false)
        val frm = WebViewGuideFinishCreateShopFragment()
        val b = Bundle()
        b.putString("title-web-view", titleWebView.valueOrEmpty())
        b.putString("link-more-info", url.valueOrEmpty())
        b.putBoolean("isWebView4_0", isWebView4_0.valueOrFalse())
        frm.arguments = b
        replaceFragment(frm)

        findViewById<ImageView>(R.id.policy_imageView_back).setOnClickListener {
            onBackPressed()
        }
        // This uses the raw intent value, which can be null, not the valueOrEmpty copy handed to
        // the fragment.
        findViewById<TextView>(R.id.policy_textView_title).text = titleWebView
    }


    override fun initView() {

    }

    override fun initShopWarning(
        warning: String?,
        show: Boolean,
        listener: IFragmentDestroyListener?
    ) {
    }

    override fun isCanSlideMenu(isCan: Boolean) {
    }

}
