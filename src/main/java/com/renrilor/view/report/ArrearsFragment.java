/*
 * Debt-collection report screen: a web view titled for debt collection, with a back button. It
 * loads the URL passed under "shop_arrears" and registers itself for screen tracking when it is
 * created.
 */
package com.renrilor.view.report;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.garlano.core.tracking.TrackingTool;
import com.garlano.seller.baseui.util.LayoutInfo;
import com.garlano.seller.baseui.view.webview.WebViewFragment;
import com.garlano.seller.sku.R;

public class ArrearsFragment extends WebViewFragment {

    private static LayoutInfo sharedLayoutInfo = new LayoutInfo();

    public static LayoutInfo getLayoutInfo() {
        sharedLayoutInfo.setTitle(R.string.title_screen_debtCollection);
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
        // Logs this screen under the arrears-collection screen name, tagged with this class's full
        // name.
        setTrackingScreen(TrackingTool.ScreenNames.logisticsArrearsCollectionMain,ArrearsFragment.class.getName());
    }

    @Override
    protected boolean parseArguments() {
        if (getArguments() == null) return false;
        url = getArguments().getString("shop_arrears");
        // Only an empty string is rejected here. Any other value, such as a relative path, is
        // accepted as the URL.
        return !url.equals("");
    }
}
