/*
 * WebView fragment for the forgot-password page. It takes its URL from DefineManager and its
 * layout settings from buildLayoutInfo. parseArguments reports false when the URL is empty.
 */
package com.renrilor.feature.forgotpass

import android.os.Bundle
import android.text.TextUtils
import com.garlano.seller.baseui.util.LayoutInfo
import com.garlano.seller.baseui.view.webview.WebViewFragment
import com.garlano.seller.core.DefineManager
import com.garlano.seller.sku.R

class ForgotWebview : WebViewFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        layoutInfo = buildLayoutInfo()
    }

    override fun parseArguments(): Boolean {
        url = DefineManager.getForgotPasswordUrl()
        return !TextUtils.isEmpty(url)
    }

    companion object {

        private val defaultLayoutInfo = LayoutInfo()

        /**
         * Changes and returns one shared LayoutInfo, so every instance gets the same object with
         * the same values.
         */
        fun buildLayoutInfo(): LayoutInfo {
            defaultLayoutInfo.layoutId = R.layout.fragment_webview
            defaultLayoutInfo.showBackBtn = false
            defaultLayoutInfo.title = R.string.str_policy
            return defaultLayoutInfo
        }
    }
}
