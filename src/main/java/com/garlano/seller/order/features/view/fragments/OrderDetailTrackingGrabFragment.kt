/*
 * Shows a carrier tracking web page inside the shared web view screen, with built-in zoom enabled
 * and a back button titled with the order detail string. The page address comes from the
 * "carrier_url" argument. The fragment does not open unless that argument is present and not
 * empty.
 */
package com.garlano.seller.order.features.view.fragments

import android.os.Bundle
import com.garlano.seller.baseui.util.LayoutInfo
import com.garlano.seller.baseui.view.webview.WebViewFragment
import com.garlano.seller.order.R

class OrderDetailTrackingGrabFragment : WebViewFragment() {
    override fun getWebChromeClient(): WebViewFragmentWebChromeClient = WebViewFragmentWebChromeClient(this, true)

    override fun afterOnCreate() {
        webSettings.builtInZoomControls = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills layoutInfo right after the base onCreate, from the shared companion object.
        layoutInfo = createLayoutInfo()
    }

    override fun parseArguments(): Boolean {
        if (this.arguments == null) return false

        url = arguments?.getString("carrier_url") ?: ""
        // A missing key falls back to "", so an absent URL and an empty URL both return false.
        return url != ""
    }

    companion object {
        /**
         * Mutates and returns one companion LayoutInfo, so every instance of this fragment gets
         * the same object.
         */
        fun createLayoutInfo(): LayoutInfo {
            defaultLayoutInfo.layoutId = R.layout.fragment_webview
            defaultLayoutInfo.showBackBtn = true
            defaultLayoutInfo.title = R.string.order_detail
            return defaultLayoutInfo
        }

        private val defaultLayoutInfo = LayoutInfo()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
