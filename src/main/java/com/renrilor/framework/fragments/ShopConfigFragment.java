/*
 * Shows one of several web pages in a WebView, chosen by which argument key holds a non-empty URL.
 * parseArguments checks the keys in a fixed order; each match overwrites url, so the last match
 * wins, and some matches also set view flags or clear the cache. setTitle goes through a similar
 * key list to set the action bar title, and it runs after creation and again on each resume.
 * ShopConfigWebViewClient intercepts navigation. When the buyer app is installed, marketplace site
 * links are handed to it as deep links; when it is not, links using the app's scheme are
 * swallowed.
 */
package com.renrilor.framework.fragments;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.garlano.seller.baseui.util.LayoutInfo;
import com.garlano.seller.baseui.util.SellerUtils;
import com.garlano.seller.baseui.view.webview.WebViewFragment;
import com.garlano.seller.core.DefineManager;
import com.garlano.seller.sku.R;
import com.renrilor.MasterActivity;

public class ShopConfigFragment extends WebViewFragment {
    /**
     * Static, so every instance shares it; getLayoutInfo never resets the title, so a title stored
     * by setTitle(int) remains for later instances.
     */
    private static LayoutInfo _layoutInfo = new LayoutInfo();

    public static LayoutInfo getLayoutInfo() {
        _layoutInfo.setLayoutId(R.layout.fragment_webview);
        _layoutInfo.setShowBackBtn(true);
        return _layoutInfo;
    }

    private void setTitle() {
        // The later checks read getArguments() directly, so arguments must be set before this
        // runs.
        if (getSActionBarAdapter() == null) return;
        // Each match overwrites the title, so with both "payment" and "shop_cf" set the shop_cf
        // title shows. The order differs from parseArguments, where "5_plus_program" is checked
        // second, not last.
        if (!TextUtils.isEmpty(getArguments().getString("transport_config"))) {
            getSActionBarAdapter().setTitle(getString(R.string.config_shopcf_transport));
        }
        if (!TextUtils.isEmpty(getArguments().getString("payment"))) {
            getSActionBarAdapter().setTitle(getString(R.string.config_shopcf_payment));
        }
        if (!TextUtils.isEmpty(getArguments().getString("logis_support"))) {
            getSActionBarAdapter().setTitle(getString(R.string.config_shopcf_logis_support));
        }
        if (!TextUtils.isEmpty(getArguments().getString("online_payment"))) {
            getSActionBarAdapter().setTitle(getString(R.string.config_shopcf_online_payment));
        }
        if (!TextUtils.isEmpty(getArguments().getString("mobile_payment"))) {
            getSActionBarAdapter().setTitle(getString(R.string.config_shopcf_mobile_payment));
        }
        if (!TextUtils.isEmpty(getArguments().getString("sen"))) {
            getSActionBarAdapter().setTitle(getString(R.string.config_shopcf_sen));
        }
        if (!TextUtils.isEmpty(getArguments().getString("shop_cf"))) {
            getSActionBarAdapter().setTitle(getString(R.string.config_shopcf_shop_cf));
        }
        if (!TextUtils.isEmpty(getArguments().getString("installment"))) {
            getSActionBarAdapter().setTitle(getString(R.string.config_shopcf_installment));
        }
        if (!TextUtils.isEmpty(getArguments().getString("installmentKredivo"))) {
            getSActionBarAdapter().setTitle(getString(R.string.config_shopcf_installment_kredivo));
        }
        if (!TextUtils.isEmpty(getArguments().getString("muadee"))) {
            getSActionBarAdapter().setTitle(getString(R.string.config_shopcf_muadee));
        }
        if (!TextUtils.isEmpty(getArguments().getString("aftee"))) {
            getSActionBarAdapter().setTitle(getString(R.string.config_shopcf_aftee));
        }
        if (!TextUtils.isEmpty(getArguments().getString("FAQ/order-management"))) {
            // These four branches use setTitle(int), which also stores the title in the shared
            // layout info; the others set only the action bar.
            setTitle(R.string.title_faq);
        }
        if (!TextUtils.isEmpty(getArguments().getString("facebook-ads"))) {
            setTitle(R.string.title_facebook_ads);
        }
        if (!TextUtils.isEmpty(getArguments().getString("flash-sale"))) {
            setTitle(R.string.title_flash_sale);
        }
        if (!TextUtils.isEmpty(getArguments().getString("sendo-click"))) {
            setTitle(R.string.ads_sendo_click);
        }
        if (!TextUtils.isEmpty(getArguments().getString("report_sendo_click"))) {
            setTitle(R.string.setting_ads_stat);
        }
        if (!TextUtils.isEmpty(getArguments().getString("5_plus_program"))) {
            getSActionBarAdapter().setTitle(getString(R.string.config_shopcf_shop_plus));
        }

    }

    @Override
    protected void afterOnCreate() {
        // Sets the title once the base creation is done; onResume sets it again when the screen
        // comes back into view.
        setTitle();
    }

    @Override
    public boolean backEventCalled() {
        // With no WebView the back event is reported as not handled and the base handler is
        // skipped.
        if (webview == null) return false;
        return super.backEventCalled();
    }

    @Override
    protected WebViewFragmentWebChromeClient getWebChromeClient() {
        return new WebViewFragmentWebChromeClient(this, true);
    }

    @Override
    protected WebViewFragmentWebViewClient getWebViewClient() {
        return new ShopConfigWebViewClient(this);

    }

    private class ShopConfigWebViewClient extends WebViewFragmentWebViewClient {
        public ShopConfigWebViewClient(WebViewFragment fragment) {
            super(fragment);
        }

        private boolean isAppBuyerInstalled() {
            return SellerUtils.appInstalledOrNot(getActivity(), "com.garlano");
        }

        /**
         * Does nothing if the buyer app is missing or has no launch intent. The launch intent is
         * redirected as an ACTION_VIEW to the deep-link handler with this URL. A launch failure
         * is printed and false is returned, so the page is loaded here instead.
         */
        private boolean openBuyerApp(Activity activity, String url) {
            if (SellerUtils.appInstalledOrNot(activity, "com.garlano")) {
                Uri uri = Uri.parse(url);
                // A null launch intent skips the redirect, but the method still returns true.
                Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.garlano");
                if (intent != null) {
                    try {
                        intent.setAction(Intent.ACTION_VIEW);
                        // The launch intent is reused but pointed at the deep-link handler class
                        // from DefineManager, with ACTION_VIEW and the page URI as data.
                        intent.setComponent(new ComponentName("com.garlano", DefineManager.getDeepLinkHandlerClass()));
                        intent.setData(uri);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(com.garlano.seller.baseui.R.anim.new_page_enter, com.garlano.seller.baseui.R.anim.new_page_exit);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }

                }
            }
            // Returns true also when the app is missing or has no launch intent, so the caller
            // treats the URL as handled and nothing is loaded.
            return true;
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (isAppBuyerInstalled()) {
                // Only URLs containing the marketplace site address are diverted; if the launch
                // throws, the URL falls through to the default handling.
                if (url.contains("https://www.marketplace.example")) {
                    // The host activity must be a MasterActivity, or the cast throws.
                    if (openBuyerApp((MasterActivity) getActivity(), url)) return true;
                }
            } else {
                // Without the buyer app, scheme links are consumed so the WebView does not try to
                // load them; all other URLs go to the default client.
                if (url.contains("marketplace://")) return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Takes the shared holder, so layout id, back button and any stored title come from it.
        layoutInfo = getLayoutInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle();
    }

    @Override
    protected boolean parseArguments() {
        // These two flags are reset on every call, but isNewWebView and isWebViewFlashSale are
        // only ever set to true here, so they keep earlier values.
        isTransportConfig = false;
        is5PlusProgram = false;
        if (getArguments() == null) {
            return false;
        }
        if (!TextUtils.isEmpty(getArguments().getString("transport_config"))) {
            // The cache is cleared before either of these two pages is loaded.
            clearCache();
            url = getArguments().getString("transport_config");
            isTransportConfig = true;
        }
        if (!TextUtils.isEmpty(getArguments().getString("5_plus_program"))) {
            clearCache();
            url = getArguments().getString("5_plus_program");
            is5PlusProgram = true;
        }
        if (!TextUtils.isEmpty(getArguments().getString("payment"))) {
            url = getArguments().getString("payment");
        }
        if (!TextUtils.isEmpty(getArguments().getString("logis_support"))) {
            url = getArguments().getString("logis_support");
        }
        if (!TextUtils.isEmpty(getArguments().getString("online_payment"))) {
            isNewWebView = true;
            url = getArguments().getString("online_payment");
        }
        if (!TextUtils.isEmpty(getArguments().getString("mobile_payment"))) {
            isNewWebView = true;
            url = getArguments().getString("mobile_payment");
        }
        if (!TextUtils.isEmpty(getArguments().getString("sen"))) {
            url = getArguments().getString("sen");
        }
        if (!TextUtils.isEmpty(getArguments().getString("shop_cf"))) {
            isNewWebView = true;
            url = getArguments().getString("shop_cf");
        }
        if (!TextUtils.isEmpty(getArguments().getString("installment"))) {
            isNewWebView = true;
            url = getArguments().getString("installment");
        }
        if (!TextUtils.isEmpty(getArguments().getString("installmentKredivo"))) {
            isNewWebView = true;
            url = getArguments().getString("installmentKredivo");
        }
        if (!TextUtils.isEmpty(getArguments().getString("muadee"))) {
            isNewWebView = true;
            url = getArguments().getString("muadee");
        }
        if (!TextUtils.isEmpty(getArguments().getString("aftee"))) {
            isNewWebView = true;
            url = getArguments().getString("aftee");
        }
        if (!TextUtils.isEmpty(getArguments().getString("FAQ/order-management"))) {
            isNewWebView = true;
            url = getArguments().getString("FAQ/order-management");
        }
        if (!TextUtils.isEmpty(getArguments().getString("facebook-ads"))) {
            isNewWebView = true;
            url = getArguments().getString("facebook-ads");
        }
        if (!TextUtils.isEmpty(getArguments().getString("report_sendo_click"))) {
            isNewWebView = true;
            url = getArguments().getString("report_sendo_click");
        }
        if (!TextUtils.isEmpty(getArguments().getString("flash-sale"))) {
            isNewWebView = true;
            isWebViewFlashSale = true;
            url = getArguments().getString("flash-sale");
        }
        if (!TextUtils.isEmpty(getArguments().getString("sendo-click"))) {
            isNewWebView = true;
            isWebViewFlashSale = true;
            url = getArguments().getString("sendo-click");
        }
        // If no key matched, url keeps whatever value it already had, and false is returned only
        // when that value is empty.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return true;
    }

    /**
     * Does not check for a null action bar adapter; it is only called from setTitle() after that
     * check.
     */
    private void setTitle(int resId) {
        getSActionBarAdapter().setTitle(getString(resId));
        _layoutInfo.setTitle(resId);
    }
}
