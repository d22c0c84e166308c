/*
 * Shows an order's shipping information in a web view: the URL comes from the order_shipping_info
 * argument, the layout is set in onCreate, and screen views are reported to Google Analytics and
 * Firebase under one screen name.
 */
package com.garlano.seller.order.feature.app

import android.os.Bundle
import com.garlano.seller.baseui.util.LayoutInfo
import com.garlano.seller.baseui.view.webview.WebViewFragment
import com.garlano.seller.core.firebase.FirebaseTracker
import com.garlano.seller.core.tracking.GoogleAnalyticsTracker
import com.garlano.seller.order.R

@Suppress("SpellCheckingInspection")
class OrderShippingInfoFragment : WebViewFragment(){

    companion object {
        private val defaultLayoutInfo = LayoutInfo()

        /**
         * Mutates and returns one shared LayoutInfo, so every instance of this fragment gets the
         * same object.
         */
        fun getLayoutInfo(): LayoutInfo {
            defaultLayoutInfo.layoutId = R.layout.fragment_webview
            defaultLayoutInfo.showBackBtn = true
            defaultLayoutInfo.title = R.string.title_shipping_info

            return defaultLayoutInfo
        }
    }

    override fun getWebChromeClient(): WebViewFragmentWebChromeClient? {
        return WebViewFragmentWebChromeClient(this, true)
    }

    override fun invokeSendTrackingInformation() {
        GoogleAnalyticsTracker.getInstance().sendScreen("order_detail_transport_logistics_info_screen")
        FirebaseTracker.getInstance().logScreenWithShop("order_detail_transport_logistics_info_screen", null, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        layoutInfo = getLayoutInfo()
    }

    /**
     * Returns false with no arguments or with a missing or empty URL; a missing key leaves url set
     * to an empty string.
     */
    override fun parseArguments(): Boolean {
        if (arguments == null) {
           return false
        }

        url = arguments?.getString("order_shipping_info") ?: ""

        return url != ""

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
