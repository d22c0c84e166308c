/*
 * Screen that shows a web page in the base web-view fragment, with a pick-account title, the
 * common web-view layout and a back button, and takes its URL from the fragment arguments. In
 * onCreate the base class runs first, and then this class's layout settings are installed.
 */
package com.renrilor.view.evrevex;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.garlano.seller.baseui.util.LayoutInfo;
import com.garlano.seller.baseui.view.webview.WebViewFragment;
import com.garlano.seller.sku.R;

public class PickAccountWebViewFragment extends WebViewFragment {

    /**
     * There is one LayoutInfo per class, shared by every instance. getLayoutInfo rewrites the same
     * fields and returns this same object on each call.
     */
    private static LayoutInfo sharedLayoutInfo = new LayoutInfo();

    public static LayoutInfo getLayoutInfo() {
        sharedLayoutInfo.setTitle(R.string.title_screen_pick_account);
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
        layoutInfo = getLayoutInfo();
    }

    @Override
    protected boolean parseArguments() {
        // With no arguments this gives false. The URL is read from key "up_buying", and a missing
        // or empty URL also gives false.
        if (getArguments() == null) return false;
        url = getArguments().getString("up_buying");
        return url != null && !url.equals("");
    }
}
