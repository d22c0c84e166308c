/*
 * Web-view screen that loads a URL and optional request headers from its arguments, with an
 * up-buying title and the common web-view layout. Unlike the sibling screens, it sets no
 * back-button flag.
 */
package com.renrilor.view.evrevex;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.garlano.seller.baseui.util.LayoutInfo;
import com.garlano.seller.baseui.view.webview.WebViewFragment;
import com.garlano.seller.sku.R;

import java.util.HashMap;

public class UPBuyingWebViewFragment extends WebViewFragment {

    private static LayoutInfo sharedLayoutInfo = new LayoutInfo();

    public static LayoutInfo getLayoutInfo() {
        sharedLayoutInfo.setTitle(R.string.up_buying);
        sharedLayoutInfo.setLayoutId(R.layout.fragment_webview);
        return  sharedLayoutInfo;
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
    protected boolean parseArguments() {
        if (getArguments() == null) return false;
        // Read before the URL check, so header is assigned even when the method then returns
        // false. A missing key leaves it null, and a stored value that is not a HashMap throws
        // ClassCastException.
        header = (HashMap<String, String>) getArguments().getSerializable("HEADER");
        url = getArguments().getString("up_buying");
        return url != null && !url.equals("");
    }
}
