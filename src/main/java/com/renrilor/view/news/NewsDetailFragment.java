/*
 * Shows one news article in the shared web view layout, with a back button and built-in zoom. The
 * page address comes from the fragment arguments under the seller_news_detail key.
 */
package com.renrilor.view.news;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.garlano.seller.baseui.util.LayoutInfo;
import com.garlano.seller.baseui.view.webview.WebViewFragment;
import com.garlano.seller.sku.R;

public class NewsDetailFragment extends WebViewFragment {
    private static LayoutInfo detailLayoutInfo = new LayoutInfo();
    public static LayoutInfo getLayoutInfo(){
        detailLayoutInfo.setTitle(2131954036);
        detailLayoutInfo.setLayoutId(R.layout.fragment_webview);
        detailLayoutInfo.setShowBackBtn(true);
        return detailLayoutInfo;
    }

    @Override
    protected void afterOnCreate() {
        getWebSettings().setBuiltInZoomControls(true);
    }

    @Override
    protected boolean parseArguments() {
        // Returning false tells the base class there is nothing to load, either because there is
        // no arguments bundle or because the address is empty.
        if(getArguments() == null) return false;
        url = getArguments().getString("seller_news_detail");
        if (url.equals("")) return false;
        return true;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces whatever super.onCreate left in layoutInfo with this screen's title, layout and
        // back button settings.
        this.layoutInfo = getLayoutInfo();
    }

    @Override
    protected WebViewFragmentWebChromeClient getWebChromeClient() {
        return new WebViewFragmentWebChromeClient(this, true);
    }
}
