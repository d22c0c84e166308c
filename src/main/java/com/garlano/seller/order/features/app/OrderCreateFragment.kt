/*
 * Shows the order-creation web page in a WebViewFragment. The page URL comes from the
 * "create_order" argument, and the screen uses the shared webview layout with a back button and
 * the create-order title.
 */
package com.garlano.seller.order.features.app

import android.os.Bundle
import com.garlano.seller.baseui.util.LayoutInfo
import com.garlano.seller.baseui.view.webview.WebViewFragment
import com.garlano.seller.order.R

class OrderCreateFragment : WebViewFragment() {
    companion object {
        fun getLayoutInfo(): LayoutInfo {
            // The companion holds one LayoutInfo shared by all instances, and each call rewrites
            // the same fields on it.
            createOrderLayout.layoutId = R.layout.fragment_webview
            createOrderLayout.showBackBtn = true
            createOrderLayout.title = R.string.title_create_order
            return createOrderLayout
        }

        private val createOrderLayout = LayoutInfo()
    }

    override fun getWebChromeClient(): WebViewFragmentWebChromeClient {
        return WebViewFragmentWebChromeClient(this, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        layoutInfo = getLayoutInfo()
    }

    /**
     * Returns false when there are no arguments or when "create_order" is missing or empty; in
     * those cases url is left empty.
     */
    override fun parseArguments(): Boolean {
        if (arguments == null) {
            return false
        }
        url = arguments?.getString("create_order") ?: ""
        return url != ""
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
