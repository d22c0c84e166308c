/*
 * Configures a web view screen and picks its action bar title from an integer support-type
 * argument. parseArguments reads the "HEADER" map and the URL string from the arguments and
 * reports whether there is a URL to load. onCreate sets the title, the shared layout info and the
 * tracking screen.
 */
package com.renrilor.view.dashboard;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.garlano.core.tracking.TrackingTool;
import com.garlano.seller.baseui.util.LayoutInfo;
import com.garlano.seller.baseui.view.webview.WebViewFragment;
import com.garlano.seller.sku.R;

import java.util.HashMap;

public class DashboardSendoClickWebViewFragment extends WebViewFragment {
    private static LayoutInfo screenLayoutInfo = new LayoutInfo();

    /**
     * Mutates and returns one static LayoutInfo shared across instances, turning on the back
     * button and the back-to-home flag along with the layout and default title.
     */
    public static LayoutInfo getLayoutInfo() {
        screenLayoutInfo.setLayoutId(R.layout.fragment_webview);
        screenLayoutInfo.setShowBackBtn(true);
        screenLayoutInfo.setTitle(2131952134);
        screenLayoutInfo.setBackSellerHomeFlutter(true);
        return screenLayoutInfo;
    }

    @Override
    protected WebViewFragmentWebChromeClient getWebChromeClient() {
        return new WebViewFragmentWebChromeClient(this, true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments the type stays 0. With arguments but no title key it defaults to 2,
        // the literal title. Any value other than 0, 1 or 2 falls back to the same resource title
        // used in the layout info.
        int supportType = 0;
        Bundle bundle = getArguments();
        if(bundle != null) {
            supportType = bundle.getInt("title_support_sales", 2);
        }

        if(supportType == 0) {
            getSActionBarAdapter().setTitle(getString(2131952136));
        } else if(supportType == 1) {
            getSActionBarAdapter().setTitle(getString(2131952135));
        } else if(supportType == 2) {
            getSActionBarAdapter().setTitle("Báo cáo Sendo Click");
        } else {
            getSActionBarAdapter().setTitle(getString(2131952134));
        }

        layoutInfo = getLayoutInfo();
        setTrackingScreen(TrackingTool.ScreenNames.sendoClickSupportMain, DashboardSendoClickWebViewFragment.class.getName());
    }

    @Override
    protected boolean parseArguments() {
        if (getArguments() == null) {
            return false;
        }
        header = (HashMap<String, String>) getArguments().getSerializable("HEADER");
        url = getArguments().getString("sendo_click");

        // Returns true only for a non-empty URL; an empty string means there is nothing to load.
        return !url.equals("");
    }
}
