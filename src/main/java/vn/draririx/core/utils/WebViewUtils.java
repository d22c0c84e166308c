/*
 * Applies one shared setup to a WebView: the app's background colour, software rendering,
 * JavaScript, DOM storage, file access and an app cache. Call it before loading content.
 */
package vn.draririx.core.utils;

import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import vn.draririx.core.R;

public class WebViewUtils {

    public static void configureWebView(WebView webView) {
        webView.setBackgroundColor(webView.getResources().getColor(R.color.core_primary_background));
        webView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);

        // Software layer rendering turns off hardware acceleration for this WebView only.
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);

        webSettings.setLoadsImagesAutomatically(true);
        // Cache cap is 5 MiB below API 18 and 8 MiB from API 18 up.
        int cacheSize = (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) ? (5 * 1024 * 1024) : (8 * 1024 * 1024);
        webSettings.setAppCacheMaxSize(cacheSize);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
    }
}
