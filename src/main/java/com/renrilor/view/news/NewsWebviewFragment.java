/*
 * Hosts the seller news page in a web view with built-in zoom and loads the address passed under
 * the seller_news argument. On creation it also registers the screen name for tracking. The system
 * back action steps back through the page history before falling through to the base class.
 */
package com.renrilor.view.news;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.garlano.core.tracking.TrackingTool;
import com.garlano.seller.baseui.util.LayoutInfo;
import com.garlano.seller.baseui.view.webview.WebViewFragment;
import com.garlano.seller.sku.R;

public class NewsWebviewFragment extends WebViewFragment {
    private static LayoutInfo webviewLayoutInfo = new LayoutInfo();
    public static LayoutInfo getLayoutInfo(){
        webviewLayoutInfo.setTitle(2131954035);
        webviewLayoutInfo.setLayoutId(R.layout.fragment_webview);
        return webviewLayoutInfo;
    }

    @Override
    protected void afterOnCreate() {
        getWebSettings().setBuiltInZoomControls(true);
    }

    @Override
    protected boolean parseArguments() {
        if(getArguments() == null) return false;
        url = getArguments().getString("seller_news");
        if (url.equals("")) return false;
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.layoutInfo = getLayoutInfo();
        setTrackingScreen(TrackingTool.ScreenNames.sellerNewsMain, NewsWebviewFragment.class.getName());
    }

    @Override
    public boolean backEventCalled() {
        // A back event that arrives before the web view exists is reported as not handled.
        if (webview == null) return false;

        // Returning true consumes the back press, so the fragment stays open while earlier pages
        // exist; only on the first page does the base class decide what happens.
        if (webview.canGoBack()){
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
}
