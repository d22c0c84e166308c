package com.renrilor.feature

import android.text.TextUtils
import com.garlano.seller.baseui.R
import com.garlano.seller.baseui.util.LayoutInfo
import com.garlano.seller.baseui.view.webview.WebViewFragment

/**
 * The shop's status page (notification type 16): the web page at the "status_shop" url that the
 * notification carries.
 */
class StatusShopFragment : WebViewFragment() {

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        layoutInfo = StatusShopFragment.layoutInfo
    }

    override fun parseArguments(): Boolean {
        url = arguments?.getString("status_shop")
        return !TextUtils.isEmpty(url)
    }

    companion object {
        private val _layoutInfo = LayoutInfo(titleS = "Shop status", layoutId = R.layout.fragment_webview, showBackBtn = true)

        val layoutInfo: LayoutInfo
            get() = _layoutInfo
    }
}
