/*
 * Shows a URL, a bundled asset file or raw HTML in a WebView, with a progress bar and its own link
 * handling. A factory stores the source in the arguments. On first creation initViews copies them
 * into a serializable Model; otherwise it reuses the saved Model. loadContent then loads the first
 * non-empty source, sending the app's request headers for a URL or an asset. Clicked links pass
 * through shouldOverrideUrlLoading: app-scheme links with a navigate parameter can close the host,
 * mailto and tel links go to other apps, and links on two listed hosts load in place with headers.
 * Back and home presses step back in WebView history unless the Model forbids it.
 */
package vn.evrevex.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Locale;

import vn.draririx.core.activity.BaseActivity;
import vn.draririx.core.utils.ActivityUtils;
import vn.draririx.core.utils.WebViewUtils;
import vn.evrevex.core.R;
import vn.evrevex.service.EvreVexRequests;

public class WebViewFragment extends EvreVexFragment {

    /**
     * Null until createView inflates the layout; goBackInWebView and onRefresh check for null
     * before using it.
     */
    protected WebView webView;
    protected ProgressBar progressBar;
    /**
     * Filled in initViews and written out in onSaveInstanceState. It carries the content source,
     * the title and the back-navigation flag.
     */
    protected Model model;

    /**
     * Returns true only when a history step was taken. Returning false lets the caller fall back
     * to the base class's handling.
     */
    private boolean goBackInWebView() {
        if (!model.preventGoBack) {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }

        return false;
    }

    public static WebViewFragment newInstanceWithUrl(String title, String url) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("url", url);

        // URL pages turn off history navigation, so back leaves the page at once. File and HTML
        // instances keep the default of false.
        args.putBoolean("preventGoBack", true);
        WebViewFragment mFragment = new WebViewFragment();
        mFragment.setArguments(args);

        return mFragment;
    }

    public static WebViewFragment newInstanceWithFile(String title, String fileName) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("fileName", fileName);

        WebViewFragment mFragment = new WebViewFragment();
        mFragment.setArguments(args);

        return mFragment;
    }

    public static WebViewFragment newInstanceWithHtml(String title, String html) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("html", html);

        WebViewFragment mFragment = new WebViewFragment();
        mFragment.setArguments(args);

        return mFragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View v = inflater.inflate(R.layout.evrevex_fragment_webview, container, false);

        webView = (WebView) v.findViewById(R.id.webview);
        progressBar = (ProgressBar) v.findViewById(R.id.progress_bar);

        WebViewUtils.configureWebView(webView);

        // Uses a hardware layer on KitKat and later, and a software layer on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        else
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // The callback can fire after the fragment has lost its activity or context, so it
                // returns early instead of touching views.
                if (ActivityUtils.isActivityDestroyed(getActivity()) || getContext() == null)
                    return;

                // Below 100 the bar is faded in the first time and then updated; at 100 it is
                // filled and hidden 200 ms later. For example, progress 40 shows the bar at 40,
                // and a later 100 fills it and then hides it.
                if (progress < 100) {
                    if (!progressBar.isShown()) {
                        progressBar.setVisibility(View.VISIBLE);

                        if (getContext() != null)
                            progressBar.startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));
                    }

                    progressBar.setProgress(progress);

                    // Each partial update also refreshes the options menu, posted to the UI
                    // thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            invalidateMenu();
                        }
                    });
                } else {
                    progressBar.setProgress(100);

                    progressBar.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.GONE);
                        }
                    }, 200);

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // When loading completes, the base class's progress indicator is
                            // dismissed as well.
                            dismissProgress();
                        }
                    });
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            // Links on these hosts are loaded in place with the app's request headers
            private boolean isTrustedHost(String url) {
                String host = Uri.parse(url).getHost();
                if (host == null)
                    return false;

                // Lower-casing with the ROOT locale makes the host comparison case-insensitive on
                // every device locale.
                host = host.toLowerCase(Locale.ROOT);
                return isHostOrSubdomain(host, "wallet.example") || isHostOrSubdomain(host, "shop.example");
            }

            private boolean isHostOrSubdomain(String host, String domain) {
                // Matches the domain itself or any subdomain. The leading dot keeps a host such as
                // "notwallet.example" from matching "wallet.example".
                return host.equals(domain) || host.endsWith("." + domain);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    // The URL is decoded twice, first by URLDecoder and then by
                    // ActivityUtils.decodeUrl. Malformed percent escapes make URLDecoder throw
                    // IllegalArgumentException, which is caught below, and the URL then falls
                    // through to the host check.
                    Uri url1 = Uri.parse(ActivityUtils.decodeUrl(URLDecoder.decode(url, "UTF-8")));

                    // App-scheme links are consumed only when handleNavigateUri handles them; any
                    // other app-scheme link continues to the checks below.
                    if ((url1.getScheme().equalsIgnoreCase("wallet.example") ||
                            url1.getScheme().equalsIgnoreCase("evrevex")) && handleNavigateUri(url1)) {
                        return true;
                    }

                    // The mailto test uses the raw URL, while the tel test uses the decoded one.
                    if (url.startsWith("mailto:")) {
                        startActivity(new Intent(android.content.Intent.ACTION_SENDTO, url1));
                        return true;
                    }

                    if (url1.toString().startsWith("tel:")) {
                        startActivity(new Intent(Intent.ACTION_DIAL, url1));
                        return true;
                    }
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                }

                if (isTrustedHost(url)) {
                    view.loadUrl(url, EvreVexRequests.getRequestHeaders());
                    return true;
                }

                return false;
            }
        });

        return v;
    }

    @Override
    public boolean onHomePressed() {
        // Home and back both try WebView history first, and fall through to the base handler only
        // when no history step was taken.
        return goBackInWebView() || super.onHomePressed();
    }

    @Override
    public boolean onBackPressed() {
        return goBackInWebView() || super.onBackPressed();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();

        // Refresh reloads the current page, and does nothing while no WebView has been created.
        if (webView != null)
            webView.reload();
    }

    /**
     * Runs on restore: it sets the subtitle and loads the saved content into the WebView through
     * loadContent.
     */
    @Override
    protected void onFirstViewCreated() {
        super.onFirstViewCreated();

        setActivitySubtitle(model.title);

        if (webView != null)
            loadContent();
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        // On a fresh creation the arguments are read and content is loaded. Otherwise the saved
        // model is reused and its content is loaded again.
        if (savedInstanceState == null && model == null) {
            Bundle args = getArguments();
            model = new Model();
            readArguments(args);
            loadContent();

        } else {
            // Restores the Model from saved state only if the field is empty; a retained instance
            // whose view was rebuilt keeps its Model.
            if (model == null)
                model = (Model) savedInstanceState.getSerializable("model");

            onFirstViewCreated();
        }
    }

    @Override
    public void clearTitle() {
        super.clearTitle();

        // Puts the page title back as the subtitle after the base class clears it, when a title is
        // known.
        if (model != null && model.title != null) {
            setActivitySubtitle(model.title);
        }
    }

    protected void loadContent() {
        setActivitySubtitle(model.title);

        if (!TextUtils.isEmpty(model.url)) {
            webView.loadUrl(model.url, EvreVexRequests.getRequestHeaders());

        } else if (!TextUtils.isEmpty(model.fileName)) {
            webView.loadUrl("file:///android_asset/" + model.fileName, EvreVexRequests.getRequestHeaders());

        } else if (!TextUtils.isEmpty(model.html)) {
            webView.loadDataWithBaseURL(null, model.html, "text/html", "utf-8", null);
        }
    }

    /**
     * Pops the top fragment, or finishes the activity when there is none to pop. It returns false
     * only for a destroyed activity, so the link is not consumed then.
     */
    protected boolean closeHostIfAllowed() {
        BaseActivity activity = getBaseActivity();

        if (ActivityUtils.isActivityDestroyed(activity))
            return false;

        if (!activity.popFragment()) {
            activity.finish();
        }

        return true;
    }

    // Handles app links carrying a "navigate" query parameter; only "back" is supported
    protected boolean handleNavigateUri(Uri uri) {
        // Returning false leaves the link to the remaining checks in shouldOverrideUrlLoading.
        String navigate = uri.getQueryParameter("navigate");
        if (navigate == null)
            return false;

        switch (navigate) {
            case "back":
                return closeHostIfAllowed();
        }

        return false;
    }

    /**
     * A missing key leaves its field null, and preventGoBack defaults to false when absent.
     */
    protected void readArguments(Bundle args) {
        model.url = args.getString("url");
        model.fileName = args.getString("fileName");
        model.html = args.getString("html");
        model.title = args.getString("title");
        model.preventGoBack = args.getBoolean("preventGoBack", false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Tears down in order: removes the JavaScript interface, stops loading, detaches the
        // WebView from its parent, then destroys it. Any exception here, such as from a missing
        // parent, is swallowed so onDestroy still completes.
        try {
            if (webView != null) {
                webView.removeJavascriptInterface("evrevex");
                webView.stopLoading();
                ((ViewGroup) webView.getParent()).removeView(webView);
                webView.removeAllViews();
                webView.destroy();
                webView.freeMemory();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passes the fragment's pause and resume on to the WebView so it pauses and resumes its
        // own processing too.
        try {
            if (webView != null)
                webView.onPause();
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            if (webView != null)
                webView.onResume();
        } catch (Exception e) {
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the Model lets initViews restore the source, the title and the back flag after
        // recreation.
        outState.putSerializable("model", model);
    }

    /**
     * Serializable so it fits in the saved-state Bundle; preventGoBack is true only for instances
     * built by newInstanceWithUrl.
     */
    protected static class Model implements Serializable {
        public String url;
        public String fileName;
        public String html;
        public String title;
        public boolean preventGoBack = false;
    }
}
