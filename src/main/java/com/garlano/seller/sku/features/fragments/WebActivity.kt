/*
 * Shows one web page under a title bar with a back button. start packs the title and URL into
 * intent extras, and onCreate sets the layout, then the toolbar, then the WebView, each reading
 * those extras back. The base-class hooks initView, initShopWarning and isCanSlideMenu do nothing
 * here.
 */
package com.garlano.seller.sku.features.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.garlano.seller.baseui.base.BaseActivity
import com.garlano.seller.baseui.framework.interfaces.IFragmentDestroyListener
import com.garlano.seller.baseui.view.common.CoreButton
import com.garlano.seller.baseui.view.common.STextView
import com.garlano.seller.sku.R

class WebActivity : BaseActivity() {
    override fun initView() {
    }

    override fun initShopWarning(
        message: String?,
        isCloseable: Boolean,
        listener: IFragmentDestroyListener?
    ) {
    }

    override fun isCanSlideMenu(canSlide: Boolean) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)
        setUpViewToolbarWeb()
        setUpViewWeb()
    }

    private fun queryTitle(): String {
        // A missing extra gives "", so queryTitle leaves the layout's default title and queryUrl
        // hands loadUrl an empty string.
        return intent.extras?.getString("titleHeader") ?: ""
    }

    private fun queryUrl(): String {
        return intent.extras?.getString("url") ?: ""
    }

    private fun setUpViewToolbarWeb() {
        // Only a non-empty title overwrites the text from the layout.
        this.queryTitle().run {
            if (this.isNotEmpty()) {
                findViewById<STextView>(R.id.tvTitle).text = this
            }
        }

        findViewById<CoreButton>(R.id.btnBack).setOnClickListener {
            // The toolbar button follows the same path as the system back key.
            onBackPressed()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun setUpViewWeb() {
        findViewById<WebView>(R.id.wvWeb).apply {
            // Scripts and DOM storage are switched on so pages that need JavaScript or
            // localStorage work.
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            // A plain WebViewClient keeps link clicks inside this WebView instead of handing them
            // to an external browser.
            webViewClient = WebViewClient()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // MIXED_CONTENT_NEVER_ALLOW keeps http resources from loading on https
                // pages. The setter exists only from API 21.
                settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            }
            loadUrl(queryUrl())
        }
    }

    companion object {
        fun start(activity: Activity?, title: String, url: String) {
            // A null activity means no screen is started.
            activity?.apply {
                val webIntent = Bundle().apply {
                    putString("titleHeader", title)
                    putString("url", url)
                }.let { bundle ->
                    Intent(this, WebActivity::class.java).apply {
                        putExtras(bundle)
                    }
                }
                startActivity(webIntent)
            }
        }

    }
}
