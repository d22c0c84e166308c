/*
 * Shows a carrier's shipping information page in the shared web view screen, taking its address
 * from the order_shipping_info argument and reporting its own screen name to both trackers.
 */
package com.garlano.seller.order.features.view.detail;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.garlano.seller.baseui.view.webview.WebViewFragment;
import com.garlano.seller.core.tracking.GoogleAnalyticsTracker;
import com.garlano.seller.core.firebase.FirebaseTracker;
import com.garlano.seller.order.R;

public class OrderShippingInfoFragmentJV extends WebViewFragment {

    @Override
    protected WebViewFragmentWebChromeClient getWebChromeClient() {
        return new WebViewFragmentWebChromeClient(this, true);
    }

    @Override
    public void invokeSendTrackingInformation() {
        GoogleAnalyticsTracker.getInstance().sendScreen("order_detail_transport_logistics_info_screen");
        FirebaseTracker.getInstance().logScreenWithShop("order_detail_transport_logistics_info_screen", null, null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set on the inherited layoutInfo after super.onCreate: web view layout, back button and
        // the shipping info title.
        layoutInfo.setLayoutId(R.layout.fragment_webview);
        layoutInfo.setShowBackBtn(true);
        layoutInfo.setTitle(R.string.title_shipping_info);
    }

    @Override
    protected boolean parseArguments() {
        // Without arguments there is no page to load; otherwise the result depends on url being
        // non-empty.
        if (getArguments() == null) return false;
        url = getArguments().getString("order_shipping_info");
        return !url.equals("");
    }
}
