package com.renrilor.util;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.garlano.seller.baseui.framework.model.Notification;
import com.garlano.seller.core.router.PageNavigator;

/**
 * Turns a link (a push notification's url, the intent's data, a link inside a web page) into a
 * page of the router. A "tabcode" query value names the tab to open; otherwise the path picks the
 * page ("san-pham" the products, "chat" the chat list...). A web link that names no page opens
 * in DefaultWebViewFragment. The page gets the link as "DATA" (the news page reads it as
 * "seller_news", as the home's web-view call hands it on, and the arrears page as "shop_arrears").
 */
public class DeepLinkRouter {

    static final String[][] TABS = {
            {"home", "SellerHomeFragment.class"},
            {"order", "OrderListingFragmentJV.class"},
            {"product", "ProductListingFragment1.class"},
            {"chat", "ChatListingFragment.class"},
            {"notification", "NotificationCenterFragment.class"},
            {"profile", "EditProfileFragment.class"},
            {"setting", "ConfigListingFragment.class"},
            {"arrears", "ArrearsFragment.class"},
            {"news", "NewsWebviewFragment.class"},
    };

    static final String[][] PATHS = {
            {"san-pham", "ProductListingFragment1.class"},
            {"don-hang", "OrderListingFragmentJV.class"},
            {"chat", "ChatListingFragment.class"},
            {"thong-bao", "NotificationCenterFragment.class"},
            {"cong-no", "ArrearsFragment.class"},
            {"tin-tuc", "NewsWebviewFragment.class"},
    };

    private final Activity activity;
    private final PageNavigator router;
    private final Activity host;

    public DeepLinkRouter(Activity activity, PageNavigator router) {
        this(activity, router, null);
    }

    public DeepLinkRouter(Activity activity, PageNavigator router, Activity host) {
        this.activity = activity;
        this.router = router;
        this.host = host;
    }

    /** The route key of the page that the link names, or null. */
    public static String routeKeyOf(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        String tabcode = uri.isHierarchical() ? uri.getQueryParameter("tabcode") : null;
        if (!TextUtils.isEmpty(tabcode)) {
            for (String[] tab : TABS) {
                if (tab[0].equalsIgnoreCase(tabcode)) {
                    return tab[1];
                }
            }
        }
        String path = uri.getPath() == null ? "" : uri.getPath().toLowerCase();
        for (String[] entry : PATHS) {
            if (path.contains(entry[0])) {
                return entry[1];
            }
        }
        return null;
    }

    /**
     * Opens the page the link names. Returns false when it names none, so that the caller's web
     * view loads the link itself.
     */
    public boolean handleUrl(String url, boolean isBack) {
        String key = routeKeyOf(url);
        if (key == null || router == null) {
            return false;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("IS_BACK", isBack);
        bundle.putString("DATA", url);
        bundle.putString("seller_news", url);
        bundle.putString("shop_arrears", url);
        router.startRoute(key, bundle, false);
        return true;
    }

    /**
     * Opens the link with the notification's extras handed on to the page; a web link that names
     * no page opens in the web view page.
     */
    public void handleUrlWithExtras(String url, boolean isHomePushCase, Bundle extras, Notification notification) {
        if (router == null || TextUtils.isEmpty(url)) {
            return;
        }
        String key = routeKeyOf(url);
        Bundle bundle = extras != null ? new Bundle(extras) : new Bundle();
        bundle.putString("DATA", url);
        bundle.putBoolean("IS_BACK", !isHomePushCase);
        bundle.putString("seller_news", url);
        bundle.putString("shop_arrears", url);
        if (notification != null) {
            bundle.putString("notification_type", notification.getType());
        }
        router.startRoute(key != null ? key : "DefaultWebViewFragment.class", bundle, false);
    }

    /** The intent's data: a link to a page, else the web view page. */
    public void handleNotificationUrl(String url) {
        handleUrlWithExtras(url, false, null, null);
    }
}
