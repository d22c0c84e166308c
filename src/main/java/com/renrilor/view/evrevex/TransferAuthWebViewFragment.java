/*
 * Web-view screen for confirming a transfer. It sets a confirm-transfer title, the common web-view
 * layout and a back button, and loads the URL passed under the same argument key the other
 * web-view screens in this package use.
 */
package com.renrilor.view.evrevex;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.garlano.seller.baseui.util.LayoutInfo;
import com.garlano.seller.baseui.view.webview.WebViewFragment;
import com.garlano.seller.sku.R;

public class TransferAuthWebViewFragment extends WebViewFragment {

    /**
     * Static, so all instances share it. Each getLayoutInfo call sets the same three values again
     * and returns this one object.
     */
    private static LayoutInfo sharedLayoutInfo = new LayoutInfo();

    public static LayoutInfo getLayoutInfo() {
        sharedLayoutInfo.setTitle(R.string.confirm_transfer);
        sharedLayoutInfo.setLayoutId(R.layout.fragment_webview);
        sharedLayoutInfo.setShowBackBtn(true);
        return  sharedLayoutInfo;
    }

    @Override
    protected WebViewFragmentWebChromeClient getWebChromeClient() {
        return new WebViewFragmentWebChromeClient(this, true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned after super.onCreate returns, so the base onCreate still sees the earlier
        // layoutInfo.
        layoutInfo = getLayoutInfo();
    }

    @Override
    protected boolean parseArguments() {
        // With no arguments this returns false. The URL key is "up_buying", and a missing or empty
        // URL also returns false.
        if (getArguments() == null) return false;
        url = getArguments().getString("up_buying");
        return url != null && !url.equals("");
    }
}
