/*
 * Lets the shop change its email through a web page loaded from the edit_email argument, then
 * hands the new address back to the previous screen. A custom web view client intercepts each
 * navigation: deep links go to the app router, other addresses load in place, and a confirmation
 * address carrying emailnew closes the screen through router.back with the result. Both the
 * toolbar back button and the system back action step back through page history before leaving.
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

public class ShopEditEmailFragment extends WebViewFragment {
    private static LayoutInfo emailLayoutInfo = new LayoutInfo();
    /**
     * Created lazily on the first call, so later calls return the same adapter.
     */
    private SActionBarAdapter actionBarAdapter;

    public static LayoutInfo getLayoutInfo() {
        emailLayoutInfo.setTitle(R.string.title_activity_edit_store_email);
        emailLayoutInfo.setLayoutId(R.layout.fragment_webview);
        emailLayoutInfo.setShowBackBtn(true);
        return emailLayoutInfo;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.layoutInfo = getLayoutInfo();
    }

    @Override
    protected boolean parseArguments() {
        if(getArguments() == null) return false;
        url = getArguments().getString("edit_email");
        if (url.equals("")) return false;
        return true;
    }

    private class EmailWebViewClient extends WebViewFragmentWebViewClient {

        public EmailWebViewClient(WebViewFragment webViewFragment) {
            super(webViewFragment);
        }

        @Override
    public boolean shouldOverrideUrlLoading(final WebView view, String url) {
        DeepLinkRouter deepLinkRouter = new DeepLinkRouter(getNewActivity(), router);
        // Deep-link handling runs first, and only an address the router declines is loaded in this
        // web view.
        if (!deepLinkRouter.handleUrl(url, true)) {
            view.loadUrl(url);
        }
        // For example, an address containing mobile/MobileUpdateEmailStore?emailnew=x gives
        // new_email = x, returned under the back_from_editing_email key. This check runs even when
        // the address was already loaded or routed above.
        if (url.contains("mobile/MobileUpdateEmailStore?emailnew")) {
            UrlQuerySanitizer mySanitizer = new UrlQuerySanitizer(url);
            String nextPage = mySanitizer.getValue("emailnew");
            Bundle bundle = new Bundle();
            bundle.putString("new_email",nextPage);
            router.back("back_from_editing_email", bundle);
        }
        // Always true, so the WebView never loads an address by itself and every load goes through
        // the steps above.
        return true;
    }
    }

    @NonNull
    @Override
    protected WebViewFragmentWebViewClient getWebViewClient() {
        return new EmailWebViewClient(this);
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
        if (webview.canGoBack())
            webview.goBack();
        else
            return super.backEventCalled();
        return true;
    }
}
