/*
 * Shows a web page under a toolbar that has a title and a back button. Callers open it through the
 * companion's start, which puts the title and URL into the intent extras under "titleHeader" and
 * "url". onCreate then inflates the layout, fills the toolbar from those extras and loads the URL
 * into the web view. The base-class hooks are overridden with empty bodies.
 */
package com.garlano.selleroauth.features.views.web

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import com.garlano.seller.baseui.base.BaseActivity
import com.garlano.seller.baseui.framework.interfaces.IFragmentDestroyListener
import com.garlano.selleroauth.R
import kotlinx.android.synthetic.main.activity_web.*

class WebActivity : BaseActivity() {

    override fun initView() {

    }

    override fun isCanSlideMenu(isOpen: Boolean) {
    }

    override fun initShopWarning(str: String?, isPublic: Boolean, listenerIFragmentDestroyListener: IFragmentDestroyListener?) {
    }

    private fun onBackClick(view: View?) {
        this.onBackPressed()
    }

    private fun queryTitle(): String {
        // A missing extras bundle or missing key gives an empty string instead of null, and
        // queryUrl below follows the same rule.
        return intent.extras?.getString("titleHeader")?.let { it } ?: ""
    }

    private fun queryUrl(): String {
        return intent.extras?.getString("url")?.let { it } ?: ""
    }

    private fun setUpViewToolbarWeb() {
        val title = queryTitle()
        // Only a non-empty title replaces the text the layout already shows.
        if (title.isNotEmpty()) {
            tvTitle.text = title
        }
        btnBack.setOnClickListener { v -> onBackClick(v) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before the toolbar and web view setup, because both look up their
        // views in it.
        setContentView(R.layout.activity_web)
        setUpViewToolbarWeb()
        setUpViewWeb()
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun setUpViewWeb() {
        val webView = findViewById<WebView>(R.id.wvWeb)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // On API 21 and later, a secure page is not allowed to load insecure subresources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
        webView.loadUrl(queryUrl())
    }

    companion object {
        fun start(activity: Activity?, title: String, url: String) {
            // A null activity turns the call into a no-op, so callers can pass a nullable activity
            // directly.
            if (activity == null) return
            val bundle = Bundle()
            bundle.putString("titleHeader", title)
            bundle.putString("url", url)
            val intent = Intent(activity, WebActivity::class.java)
            intent.putExtras(bundle)
            activity.startActivity(intent)
        }
    }
}
