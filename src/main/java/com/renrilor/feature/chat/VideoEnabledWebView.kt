/*
 * A WebView that lets page JavaScript close a fullscreen video view. Before any load it registers
 * a bridge object whose notifyVideoEnd posts a call to onHideCustomView on the stored
 * VideoChromeClient to the main thread. setWebChromeClient also applies media, JavaScript, zoom,
 * viewport, storage and cache settings. It keeps a reference to the client only when that client
 * is a VideoChromeClient.
 */
package com.renrilor.feature.chat

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import com.garlano.core.preference.AppLogger

class VideoEnabledWebView(context: Context, attrs: AttributeSet) : WebView(context, attrs) {


    /**
     * Keeps its previous value when a client of another type is set, so notifyVideoEnd still
     * reaches the earlier VideoChromeClient.
     */
    private var chromeClient: VideoChromeClient? = null


    private var javascriptInterfaceAdded = false

    /**
     * Adds the JavaScript interface that reports the end of a video, at most once per view.
     */
    private fun addJavascriptInterfaceOnce() {
        if (!javascriptInterfaceAdded) {
            // Page JavaScript reaches this object as _VideoEnabledWebView. Bridge methods run on a
            // WebView background thread, so the work is posted to the main looper.
            addJavascriptInterface(object : Any() {
                @JavascriptInterface
                fun notifyVideoEnd() {
                    Handler(Looper.getMainLooper()).post(object : Runnable{
                        override fun run() {
                            val view = this@VideoEnabledWebView
                            // Without a VideoChromeClient the call does nothing.
                            if (view.getVideoEnabledWebChromeClient() != null) {
                                view.getVideoEnabledWebChromeClient()!!.onHideCustomView()
                            }
                        }
                    })
                }
            }, "_VideoEnabledWebView")
            javascriptInterfaceAdded = true
        }
    }

    init {
        isFocusable = true
        isFocusableInTouchMode = true
        javascriptInterfaceAdded = false
    }

    fun getVideoEnabledWebChromeClient(): VideoChromeClient? {
        return chromeClient
    }

    /**
     * Registration comes before each load because an injected object becomes visible to JavaScript
     * only from the next page load on.
     */
    override fun loadData(data: String, mimeType: String?, encoding: String?) {
        addJavascriptInterfaceOnce()
        super.loadData(data, mimeType, encoding)
    }

    override fun loadDataWithBaseURL(
        baseUrl: String?, data: String, mimeType: String?,
        encoding: String?, historyUrl: String?
    ) {
        addJavascriptInterfaceOnce()
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl)
    }

    override fun loadUrl(url: String) {
        addJavascriptInterfaceOnce()
        super.loadUrl(url)
    }

    override fun loadUrl(url: String, additionalHttpHeaders: Map<String?, String?>) {
        addJavascriptInterfaceOnce()
        super.loadUrl(url, additionalHttpHeaders)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun setWebChromeClient(client: WebChromeClient?) {
        val webSetting = settings
        // These settings apply only on API 17 and later. On API 21 and earlier the view also
        // switches to software rendering.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webSetting.mediaPlaybackRequiresUserGesture = false
            webSetting.javaScriptEnabled = true
            webSetting.textZoom = 100
            webSetting.useWideViewPort = true
            webSetting.loadWithOverviewMode = true
            webSetting.allowFileAccess = true
            webSetting.domStorageEnabled = true
            webSetting.cacheMode = WebSettings.LOAD_DEFAULT
        }
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            setLayerType(LAYER_TYPE_SOFTWARE, null)
        }
        val defaultUserAgent = this.settings.userAgentString
        AppLogger.info("DEVTWO01", defaultUserAgent)
        if (client is VideoChromeClient) {
            chromeClient = client
        }
        super.setWebChromeClient(client)
    }


}
