/*
 * Shows a URL passed in the arguments in a WebViewFragment and sends certain links elsewhere.
 * parseArguments reads the URL and the web view flag from the arguments, and returns false when no
 * URL was given. ShopPlusWebViewClient checks on every page load whether the buyer app package is
 * installed. If it is, marketplace web links are opened in that app through an explicit deep-link
 * intent, and the web view loads the page only if starting the app throws. If it is not installed,
 * links with the custom marketplace scheme are consumed and nothing is loaded.
 */
package com.renrilor.framework.fragments

import android.app.Activity
import android.content.ComponentName
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.webkit.WebView
import com.garlano.module.features.utils.extension.valueOrEmpty
import com.garlano.module.features.utils.extension.valueOrFalse
import com.garlano.seller.baseui.util.LayoutInfo
import com.garlano.seller.baseui.util.SellerUtils
import com.garlano.seller.baseui.view.webview.WebViewFragment
import com.garlano.seller.core.DefineManager
import com.garlano.seller.sku.R

class ShopPlusFragment : WebViewFragment() {



    override fun getWebChromeClient(): WebViewFragment.WebViewFragmentWebChromeClient =
        WebViewFragment.WebViewFragmentWebChromeClient(this, true)

    override fun getWebViewClient(): WebViewFragment.WebViewFragmentWebViewClient =
        ShopPlusWebViewClient(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        layoutInfo = ShopPlusFragment.layoutInfo
    }

    override fun parseArguments(): Boolean {
        // A missing argument falls back to the empty default passed to getString, so
        // parseArguments then returns false.
        url = arguments?.getString("link-more-info", "").valueOrEmpty()
        isNewWebView = arguments?.getBoolean("isWebView4_0", false).valueOrFalse()
        return !TextUtils.isEmpty(url)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Inner class, so it can use the fragment's activity directly.
     */
    inner class ShopPlusWebViewClient(fragment: WebViewFragment) : WebViewFragment.WebViewFragmentWebViewClient(fragment) {

        /**
         * A getter, so the package check runs again on every URL load rather than being cached.
         */
        private val isAppBuyerInstalled: Boolean
            get() = com.garlano.seller.baseui.util.SellerUtils.appInstalledOrNot(activity, "com.garlano")

        /**
         * Set to true only when startActivity or the intent setup throws. shouldOverrideUrlLoading
         * resets it before each attempt so that an earlier failure does not carry over.
         */
        private var buyerAppStartFailed = false

        /**
         * The package's launch intent is only a base: its action, component and data are replaced
         * so that the deep-link handler class from DefineManager receives the URL. If the package
         * is missing or has no launch intent, the method returns without setting the failure flag,
         * so the caller still returns true and loads nothing.
         */
        private fun openBuyerApp(activity: Activity, url: String) {
            if (SellerUtils.appInstalledOrNot(activity, "com.garlano")) {
                // Open the buyer app when it is installed

                var uri = Uri.parse(url)
                var launchIntent = activity.packageManager.getLaunchIntentForPackage("com.garlano")
                if (launchIntent != null) {
                    try {
                        launchIntent!!.action = "android.intent.action.VIEW"
                        launchIntent!!.component = ComponentName("com.garlano", DefineManager.getDeepLinkHandlerClass())
                        launchIntent!!.data = uri
                        activity.startActivity(launchIntent)
                        // Plays the page-enter animation for the new screen with no exit animation
                        // for this one.
                        activity.overridePendingTransition(com.garlano.seller.baseui.R.anim.new_page_enter, R.anim.no_animation)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        buyerAppStartFailed = true
                    }

                }
            }
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            if (isAppBuyerInstalled) {
                // With the buyer app installed, marketplace web links go to the app instead. true
                // is returned even when no activity is available. If the app cannot be started,
                // the page is loaded here instead.
                if (url.startsWith("https://www.marketplace.example")) {
                    buyerAppStartFailed = false
                    activity?.let {
                        openBuyerApp(it, url)
                    }
                    if (!buyerAppStartFailed) {
                        return true
                    }
                }
            } else {
                // Custom-scheme links are consumed so the web view does not try to load a scheme
                // it cannot handle.
                if (url.startsWith("marketplace://")) {
                    return true
                }
            }
            // Every other URL, including a marketplace link whose app launch failed, goes to the
            // base client.
            return super.shouldOverrideUrlLoading(view, url)
        }
    }

    companion object {
        /**
         * A single instance shared by every ShopPlusFragment; the getter rewrites the same three
         * fields on each access and returns this same object.
         */
        private val _layoutInfo = LayoutInfo()

        val layoutInfo: LayoutInfo
            get() {
                _layoutInfo.title = R.string.str_moreinfo
                _layoutInfo.layoutId = R.layout.fragment_webview
                _layoutInfo.showBackBtn = true
                return _layoutInfo
            }
    }

}
