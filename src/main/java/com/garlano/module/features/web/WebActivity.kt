/*
 * Full-screen WebView that shows a URL, with a title taken from its launch intent. open packs the
 * title, URL and optional request headers into the intent. onViewInitializated sets up the toolbar
 * first and then the WebView. Caller-supplied headers are sent as given. Without them,
 * handleLoadUrl sets cookies and adds the session token only for the seller-centre host. Page
 * start and finish events drive the shared presenter's progress state.
 */
package com.garlano.module.features.web

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.widget.Toolbar

import com.garlano.module.R
import com.garlano.module.features.base.activity.SDActivity
import com.garlano.module.features.base.process.IProcessBase
import com.garlano.module.features.base.process.ProcessBasePresenter
import com.garlano.seller.core.CoreApp
import com.garlano.seller.core.DefineManager

import java.util.HashMap

open class WebActivity : SDActivity(), IProcessBase.View {
    private var mProcessBasePresenter: ProcessBasePresenter<WebActivity>? = null
    /**
     * Comes either from the intent extra or is rebuilt by handleLoadUrl, which replaces it with a
     * fresh map on every call.
     */
    private var header: HashMap<String, String?>? = null
    companion object {
        /**
         * A null activity makes this do nothing, and the header extra is written only when a map
         * is passed.
         */
        fun open(activity: Activity?, title: String, url: String, header: HashMap<String, String?>? = null) {
            activity?.let {
                val bundle = Bundle()
                bundle.putString("TITLE", title)
                bundle.putString("URL", url)
                header?.let {
                    bundle.putSerializable("HEADER", it)
                }
                val intent = Intent(it, WebActivity::class.java)
                intent.putExtras(bundle)
                it.startActivity(intent)
            }
        }
    }

    /**
     * A missing extras bundle or URL gives an empty string, and handleLoadUrl then loads nothing.
     */
    private fun queryUrl(): String {
        val bundle = intent.extras
        bundle?.let {
            return bundle.getString("URL") ?: ""
        }

        return ""
    }

    private fun setUpViewToolbarWeb() {
        findViewById<Toolbar?>(R.id.tbWeb)?.let {
            setSupportActionBar(it)
            it.setTitleTextColor(Color.WHITE)
        }

        queryTitle().let {
            if(it.isNotEmpty()) {
                supportActionBar?.title = it
            }
        }

        displayHomeAsUpEnabled(true)
    }

    /**
     * The presenter is created on first use, so page callbacks that fire before any other access
     * still get an instance.
     */
    fun getProcessBasePresenter(): ProcessBasePresenter<WebActivity>? {
        if (mProcessBasePresenter == null) mProcessBasePresenter = ProcessBasePresenter<WebActivity>(this, this)
        return mProcessBasePresenter
    }

    protected fun handleLoadUrl(url: String?, webView: WebView) {
        val syncManager = CookieSyncManager.createInstance(this)
        val cookieManager = CookieManager.getInstance()
        // The seller token goes only to the seller-centre host, on its own scheme and port.
        val sellerCentre = Uri.parse(DefineManager.getBanUrl())
        val ownHost = Uri.parse(url ?: "").let { it.scheme.equals(sellerCentre.scheme, true) && it.host.equals(sellerCentre.host, true) && it.port == sellerCentre.port }
        // Stays empty for other hosts, which later sends the load down the plain loadUrl path
        // without headers.
        header = hashMapOf()
        if (ownHost) header?.put("Authorization", CoreApp.getInstance().sessionManager.token)

        cookieManager.setAcceptCookie(true);
        // Session cookies are cleared before new cookies are set, so a token from an earlier page
        // is not kept.
        cookieManager.removeSessionCookie();
        if (ownHost) cookieManager.setCookie(url, "token_seller_api=${CoreApp.getInstance().sessionManager.token}"); // untuk app seller
        // This flag cookie is set for every URL, whatever its host.
        cookieManager.setCookie(url, "is_app_seller=true")

        if (Build.VERSION.SDK_INT >= 21) {
            cookieManager.setAcceptThirdPartyCookies(webView, true)
        }

        // Pushes the cookie changes to storage before the page is requested.
        syncManager.sync()

        url?.let {
            if (it.isNotEmpty()) {
                // Headers are sent only when the map holds at least one entry, which here means
                // the own-host case.
                if (header != null && !header?.isEmpty()!!) {
                    webView.loadUrl(it, header!!)
                } else {
                    webView.loadUrl(it)
                }
            }
        }
    }

    override fun onLayoutId(): Int {
        return R.layout.activity_web_sendomodule
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's up arrow behaves like the back button.
            android.R.id.home -> onBackPressed()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onViewInitializated(view: View) {
        super.onViewInitializated(view)
        setUpViewToolbarWeb()
        setUpViewWeb()
    }

    /**
     * Returns an empty string when the extra is missing, and the toolbar then keeps its default
     * title.
     */
    fun queryTitle(): String {
        val bundle = intent.extras
        return bundle?.getString("TITLE") ?: ""
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun setUpViewWeb() {
        val wvWeb = findViewById<WebView>(R.id.wvWeb)
        wvWeb.settings.javaScriptEnabled = true
        wvWeb.settings.displayZoomControls = true
        wvWeb.settings.useWideViewPort = true
        wvWeb.settings.cacheMode = WebSettings.LOAD_DEFAULT
        wvWeb.settings.allowFileAccess = true
        wvWeb.settings.domStorageEnabled = true

        if (Build.VERSION.SDK_INT >= 21) {
            wvWeb.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }

        // Page start and finish are mapped to the presenter's processing and processFinish for
        // each navigation inside the view, not only for the first load.
        wvWeb.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                getProcessBasePresenter()?.processFinish()
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                getProcessBasePresenter()?.processing()
            }
        }

        // An extra that is not a HashMap casts to null and falls back to handleLoadUrl.
        header = intent?.extras?.getSerializable("HEADER")?.let { it as? HashMap<String, String?> ?: null }
        if (header != null) {
            // A caller-supplied header map bypasses handleLoadUrl, so none of its cookies or token
            // header are set on this path.
            wvWeb.loadUrl(queryUrl(), header!!)
        } else {
            handleLoadUrl(queryUrl(), wvWeb)
        }
    }

    override fun onProcessChanged(dialog: Dialog, message: String?, loading: Boolean, status: Int): Boolean {
        return false
    }
}
