/*
 * Hosts a web page in the shared WebViewFragment base with zoom controls, a title read from the
 * arguments, and back presses that go through the page history first. The layout comes from one
 * LayoutInfo kept in the companion object, so every instance gets the same object, and applyTitle
 * writes the latest title into it.
 */
package com.renrilor.view

import android.os.Bundle
import com.garlano.seller.baseui.util.LayoutInfo
import com.garlano.seller.baseui.view.webview.WebViewFragment
import com.garlano.seller.sku.R

class WebViewFragment4_0 : WebViewFragment() {

    private var title = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        layoutInfo = LayoutInfoHolder.getLayoutInfo()
    }

    override fun afterOnCreate() {
        getWebSettings().builtInZoomControls = true
        applyTitle(title)
    }

    /**
     * Returns true when the page history handled the back press. With no webview it returns false,
     * and with no history it defers to the base class.
     */
    override fun backEventCalled(): Boolean {
        if (webview == null) {
            return false
        }
        return if (webview.canGoBack()) {
            webview.goBack()
            true
        } else {
            super.backEventCalled()
        }
    }

    override fun getWebChromeClient() = WebViewFragment.WebViewFragmentWebChromeClient(this, false)

    override fun parseArguments(): Boolean {
        if (arguments == null) {
            return false
        }
        url = requireArguments().getString("url")
        title = requireArguments().getString("title") ?: ""
        getSActionBarAdapter().setTitle(title)
        // A missing url is null, which differs from the empty string, so only an explicitly empty
        // url makes this return false.
        return url != ""
    }

    private fun applyTitle(title: String) {
        getSActionBarAdapter().setTitle(title)
        LayoutInfoHolder.sharedLayoutInfo.titleS = title
    }

    companion object LayoutInfoHolder {
        private val sharedLayoutInfo: LayoutInfo =
            LayoutInfo()

        fun getLayoutInfo(): LayoutInfo {
            sharedLayoutInfo.layoutId = R.layout.fragment_webview
            return sharedLayoutInfo
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
