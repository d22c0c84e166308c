/*
 * Shows a tutorial web page whose address comes from the "up_buying" argument. An optional
 * "HEADER" map of request headers can be passed too. The screen uses the shared web view layout
 * and the tutor title. parseArguments fails when there is no bundle or the URL is missing or
 * empty.
 */
package com.garlano.seller.order.features.view.listing

import android.os.Bundle
import com.garlano.seller.baseui.util.LayoutInfo
import com.garlano.seller.baseui.view.webview.WebViewFragment
import com.garlano.seller.order.R

class AllowCheckTutorWebViewFragment : WebViewFragment() {
    override fun getWebChromeClient(): WebViewFragmentWebChromeClient = WebViewFragmentWebChromeClient(this, true)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        layoutInfo = createLayoutInfo()
    }

    override fun parseArguments(): Boolean {
        if (this.arguments == null) return false

        // Unchecked cast; when the key is absent the header is null.
        header = arguments?.getSerializable("HEADER") as HashMap<String?, String?>?
        url = arguments?.getString("up_buying")
        // Returns false for both a null URL and an empty URL.
        return !url.isNullOrEmpty()
    }

    companion object {
        /**
         * Edits and returns one shared companion instance rather than a fresh LayoutInfo per call.
         */
        fun createLayoutInfo(): LayoutInfo {
            defaultLayoutInfo.apply {
                title = R.string.title_tutor
                layoutId = R.layout.fragment_webview
            }
            return defaultLayoutInfo
        }

        private val defaultLayoutInfo = LayoutInfo()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
