/*
 * A WebViewFragment that takes its page address from the "DATA" argument. Its title, layout and
 * back button come from a companion LayoutInfo, which is installed in onCreate after the base
 * class has run.
 */
package com.garlano.seller.baseui.util.warningfake

import android.text.TextUtils
import com.garlano.seller.baseui.R
import com.garlano.seller.baseui.util.LayoutInfo
import com.garlano.seller.baseui.view.webview.WebViewFragment

/**
 * The "more information" web page of a seller warning banner: the url comes in "DATA".
 */
class MoreInfomationFragment : WebViewFragment() {

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        // Qualified, because a bare layoutInfo here names the inherited property that is being
        // assigned.
        layoutInfo = MoreInfomationFragment.layoutInfo
    }

    override fun parseArguments(): Boolean {
        url = arguments?.getString("DATA")
        return !TextUtils.isEmpty(url)
    }

    companion object {
        private val _layoutInfo = LayoutInfo(titleS = "More information", layoutId = R.layout.fragment_webview, showBackBtn = true)

        val layoutInfo: LayoutInfo
            get() = _layoutInfo
    }
}
