/*
 * Adapts WebViewFragment to the guide page. onCreate assigns layoutInfo from the companion, and
 * parseArguments reads the link and isWebView4_0 flag from the arguments built by the activity.
 * parseArguments returns false when the link is empty.
 */
package com.garlano.seller.baseui.view

import android.os.Bundle
import android.text.TextUtils
import com.garlano.module.features.utils.extension.valueOrEmpty
import com.garlano.module.features.utils.extension.valueOrFalse
import com.garlano.seller.baseui.R
import com.garlano.seller.baseui.util.LayoutInfo
import com.garlano.seller.baseui.view.webview.WebViewFragment

class WebViewGuideFinishCreateShopFragment: WebViewFragment() {
    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        layoutInfo = getLayoutInfo()
    }


    override fun parseArguments(): Boolean {
        url = arguments?.getString("link-more-info","").valueOrEmpty()
        isNewWebView = arguments?.getBoolean("isWebView4_0",false).valueOrFalse()
        return !TextUtils.isEmpty(url)
    }

    companion object {
        private val _layoutInfo = LayoutInfo()

        /**
         * Each call sets fields on the same companion LayoutInfo and returns it, so every instance
         * of this fragment shares one object.
         */
        fun getLayoutInfo(): LayoutInfo {
            _layoutInfo.layoutId = R.layout.fragment_webview
            _layoutInfo.showBackBtn = true
            return _layoutInfo
        }
    }
}
