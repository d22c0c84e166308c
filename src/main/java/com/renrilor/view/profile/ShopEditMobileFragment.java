/*
 * Lets the shop change its phone number through a web page loaded from the edit_mobile argument,
 * then returns the new number to the previous screen. A custom web view client intercepts each
 * navigation: deep links go to the app router, other addresses load in place, and a confirmation
 * address carrying phonenew closes the screen through router.back with the result. Toolbar back
 * and system back both step back through page history first.
 */
package com.renrilor.view.profile;

import android.net.UrlQuerySanitizer;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlano.seller.baseui.util.LayoutInfo;
import com.garlano.seller.baseui.view.common.SActionBarAdapter;
import com.garlano.seller.baseui.view.webview.WebViewFragment;
import com.garlano.seller.sku.R;
import com.renrilor.util.DeepLinkRouter;

public class ShopEditMobileFragment extends WebViewFragment {
    private static LayoutInfo mobileLayoutInfo = new LayoutInfo();
    /**
     * Built once on the first request and reused afterwards.
     */
    private SActionBarAdapter actionBarAdapter;

    public static LayoutInfo getLayoutInfo() {
        mobileLayoutInfo.setTitle(R.string.title_activity_edit_store_mobile);
        mobileLayoutInfo.setLayoutId(R.layout.fragment_webview);
        mobileLayoutInfo.setShowBackBtn(true);
        return mobileLayoutInfo;
    }

    @Override
    protected boolean parseArguments() {
        // False means there is nothing to load, either because there is no arguments bundle or
        // because the address is empty.
        if(getArguments() == null) return false;
        url = getArguments().getString("edit_mobile");
        if (url.equals("")) return false;
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.layoutInfo = getLayoutInfo();
    }

    private class MobileWebViewClient extends WebViewFragmentWebViewClient {

        public MobileWebViewClient(WebViewFragment webViewFragment) {
            super(webViewFragment);
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
            DeepLinkRouter deepLinkRouter = new DeepLinkRouter(getNewActivity(), router);
            // The deep-link router gets the first try, and an address it does not handle is loaded
            // in this same view.
            if (!deepLinkRouter.handleUrl(url, true)) {
                view.loadUrl(url);
            }
            // For example, an address containing mobile/MobileUpdateMobileStore?phonenew=x puts x
            // under new_mobile and returns it with the back_from_editing_mobile key. This runs
            // after the load or routing above, not instead of it.
            if (url.contains("mobile/MobileUpdateMobileStore?phonenew")) {
                UrlQuerySanitizer mySanitizer = new UrlQuerySanitizer(url);
                String nextPage = mySanitizer.getValue("phonenew");
                Bundle bundle = new Bundle();
                bundle.putString("new_mobile",nextPage);
                router.back("back_from_editing_mobile", bundle);
            }
            // Returning true stops the WebView from loading the address itself, so only the
            // explicit loadUrl above fetches pages.
            return true;
        }
    }

    @NonNull
    @Override
    protected WebViewFragmentWebViewClient getWebViewClient() {
        return new MobileWebViewClient(this);
    }

    @Override
    protected WebViewFragmentWebChromeClient getWebChromeClient() {
        return new WebViewFragmentWebChromeClient(this, true);
    }

    @Override
    public SActionBarAdapter getSActionBarAdapter() {
        if (actionBarAdapter == null) {
            actionBarAdapter = new SActionBarAdapter() {
                @Override
                public void backClicked() {
                    if (webview.canGoBack())
                        webview.goBack();
                    else
                        router.back();
                }
            };
        }
        return actionBarAdapter;
    }

    @Override
    public boolean backEventCalled() {
        // Consumes the back press while page history remains; at the first page the base class
        // handles it.
        if (webview.canGoBack())
            webview.goBack();
        else
            return super.backEventCalled();
        return true;
    }
}
