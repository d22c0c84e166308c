/*
 * Reads its own argument keys instead of the base class's "url" and swaps in a static LayoutInfo
 * that uses the web view layout with the back button shown.
 */
package com.garlano.seller.baseui.view.webview

import android.os.Bundle
import android.text.TextUtils
import com.garlano.seller.baseui.R
import com.garlano.seller.baseui.util.LayoutInfo

/**
 * Web page opened by route name: the URL comes in "DATA" and optional request headers in
 * "HEADER".
 */
class DefaultWebViewFragment : WebViewFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        layoutInfo = DefaultWebViewFragment.layoutInfo
    }

    @Suppress("UNCHECKED_CAST")
    override fun parseArguments(): Boolean {
        url = arguments?.getString("DATA")
        // A header argument of any other type becomes null through the safe cast, so the page then
        // loads without extra headers.
        header = arguments?.getSerializable("HEADER") as? HashMap<String, String>
        return !TextUtils.isEmpty(url)
    }

    companion object {
        private val _layoutInfo = LayoutInfo(layoutId = R.layout.fragment_webview, showBackBtn = true)

        val layoutInfo: LayoutInfo
            get() = _layoutInfo
    }
}
