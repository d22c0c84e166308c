/*
 * Shows a web page whose address comes from the "affiliate" fragment argument. parseArguments()
 * clears the cache, marks the page as affiliate and takes that URL. The action bar title is set
 * after creation and again on every resume. The back key first steps back through the page's
 * history and only then falls back to the base fragment.
 */
package com.garlano.seller.notification.framework.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.garlano.seller.baseui.util.LayoutInfo;
import com.garlano.seller.baseui.view.webview.WebViewFragment;
import com.garlano.seller.notification.R;

public class AffiliateWebViewFragment extends WebViewFragment {
    /**
     * One LayoutInfo is shared by all instances, and getLayoutInfo() rewrites its fields on each
     * call.
     */
    private static LayoutInfo sharedLayoutInfo = new LayoutInfo();

    public static LayoutInfo getLayoutInfo() {
        sharedLayoutInfo.setLayoutId(R.layout.fragment_webview);
        sharedLayoutInfo.setShowBackBtn(true);
        return sharedLayoutInfo;
    }

    private void setTitle() {
        if (getSActionBarAdapter() == null)
            return;

        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("affiliate")))
            getSActionBarAdapter().setTitle(getString(R.string.affiliate_webview_fragment_title));
    }

    @Override
    protected void afterOnCreate() {
        setTitle();
    }

    @Override
    public boolean backEventCalled() {
        // With no web view, the back event is reported as not handled.
        if (webview == null) return false;
        if (webview.canGoBack()) {
            webview.goBack();
            return true;
        } else {
            return super.backEventCalled();
        }
    }

    @Override
    protected WebViewFragmentWebChromeClient getWebChromeClient() {
        return new WebViewFragmentWebChromeClient(this, true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutInfo = getLayoutInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle();
    }

    @Override
    protected boolean parseArguments() {
        // isAffiliate is reset on each parse, so it is true only while the current arguments carry
        // a non-empty "affiliate" value.
        isAffiliate = false;
        if (getArguments() == null) return false;
        if (!TextUtils.isEmpty(getArguments().getString("affiliate"))) {
            clearCache();
            isAffiliate = true;
            url = getArguments().getString("affiliate");
        }
        // When the argument is missing or empty, url keeps whatever value it already had, and that
        // value decides the result.
        return !TextUtils.isEmpty(url);
    }
}
