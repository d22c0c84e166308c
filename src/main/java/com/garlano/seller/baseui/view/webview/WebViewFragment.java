/*
 * Setup runs in the no-argument onCreate once rootView exists: it finds the views, enables
 * JavaScript and DOM storage, installs the clients from the two factory methods, then loads and
 * calls afterOnCreate. Both clients hold the fragment and drive its progress bar: the chrome
 * client shows it while progress is below 100, and the page client hides it when a page finishes.
 * Subclasses change the behaviour by overriding parseArguments, the client factories and
 * afterOnCreate.
 */
package com.garlano.seller.baseui.view.webview;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.garlano.seller.baseui.R;
import com.garlano.seller.baseui.util.LayoutInfo;
import com.garlano.seller.baseui.view.common.SActionBarAdapter;
import com.garlano.seller.baseui.view.common.SFragment;

import java.util.HashMap;

/**
 * Page that shows one URL in a WebView. Subclasses fill url (and header, sent with the first
 * load) in parseArguments, which runs once the view exists; nothing is loaded when it returns
 * false. Back walks the web history before leaving the page.
 */
public class WebViewFragment extends SFragment {
    protected WebView webview;
    protected String url;
    /**
     * Keys and values go out as extra HTTP request headers; null means a plain load.
     */
    protected HashMap<String, String> header;
    protected boolean isNewWebView;
    protected boolean isAffiliate;
    protected boolean isTransportConfig;
    protected boolean is5PlusProgram;
    protected boolean isWebViewFlashSale;
    private ProgressBar progressBar;
    private SActionBarAdapter actionBarAdapter;

    /**
     * One static instance shared by every caller of getLayoutInfo, so a change made through it is
     * seen by all of them.
     */
    private static final LayoutInfo sharedLayoutInfo = new LayoutInfo();

    /** The plain web page's settings, as FragmentRouter looks them up. */
    public static LayoutInfo getLayoutInfo() {
        // Set again on each call, which undoes any other layout id written into the shared
        // instance.
        sharedLayoutInfo.setLayoutId(R.layout.fragment_webview);
        return sharedLayoutInfo;
    }

    public WebViewFragment() {
        layoutInfo.setLayoutId(R.layout.fragment_webview);
    }

    @Override
    protected void onCreate() {
        // With no root view there is nothing to find, so setup, loading and afterOnCreate are all
        // skipped.
        if (rootView == null) return;
        webview = (WebView) findViewById(R.id.webview);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webview.setWebViewClient(getWebViewClient());
        WebChromeClient chromeClient = getWebChromeClient();
        // An override that returns null keeps the WebView's default chrome client, and with it the
        // bar gets no progress updates.
        if (chromeClient != null) {
            webview.setWebChromeClient(chromeClient);
        }
        // Arguments are parsed only after the clients are set, so the first load already reports
        // progress and its finish to them.
        if (parseArguments()) {
            if (header != null) {
                webview.loadUrl(url, header);
            } else {
                webview.loadUrl(url);
            }
        }
        // Runs whether or not a page was loaded.
        afterOnCreate();
    }

    /**
     * Default: the "url" argument.
     */
    protected boolean parseArguments() {
        // No arguments at all means no URL and no load.
        if (getArguments() == null) return false;
        url = getArguments().getString("url");
        return !TextUtils.isEmpty(url);
    }

    protected void afterOnCreate() {
    }

    protected WebViewFragmentWebChromeClient getWebChromeClient() {
        // true turns on the progress bar updates; an override can pass false to leave the bar
        // alone.
        return new WebViewFragmentWebChromeClient(this, true);
    }

    protected WebViewFragmentWebViewClient getWebViewClient() {
        return new WebViewFragmentWebViewClient(this);
    }

    protected WebSettings getWebSettings() {
        return webview.getSettings();
    }

    protected void clearCache() {
        if (webview != null) {
            webview.clearCache(true);
        }
    }

    @Override
    public boolean backEventCalled() {
        // True only when a history step was taken; false on the first page or before webview
        // exists.
        if (webview != null && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        return false;
    }

    @Override
    public SActionBarAdapter getSActionBarAdapter() {
        // Made on first use and kept, so later calls get the same adapter.
        if (actionBarAdapter == null) {
            actionBarAdapter = new SActionBarAdapter();
        }
        return actionBarAdapter;
    }

    private void showProgress(boolean show) {
        if (progressBar != null) {
            progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * With showProgress, the page's load progress is shown in the bar on top.
     */
    public static class WebViewFragmentWebChromeClient extends WebChromeClient {
        private final WebViewFragment fragment;
        private final boolean showProgress;

        public WebViewFragmentWebChromeClient(WebViewFragment fragment, boolean showProgress) {
            this.fragment = fragment;
            this.showProgress = showProgress;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Without the flag or the bar view, progress is ignored.
            if (!showProgress || fragment.progressBar == null) return;
            fragment.progressBar.setProgress(newProgress);
            // At 40 the bar shows 40; at 100 it is hidden, which onPageFinished also does.
            fragment.showProgress(newProgress < 100);
        }
    }

    /**
     * Loads every link inside the page and hides the progress bar when a page is done.
     */
    public static class WebViewFragmentWebViewClient extends WebViewClient {
        private final WebViewFragment fragment;

        public WebViewFragmentWebViewClient(WebViewFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            fragment.showProgress(false);
        }
    }
}
