package com.garlano.seller.baseui.router.routemanager;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.garlano.seller.core.DefineManager;
import com.garlano.seller.core.SessionManager;

import java.util.HashMap;

/**
 * Builds what the web view pages need to open seller-centre pages signed in.
 */
public class RouteWebViewManager {

    /**
     * Links on the seller-centre host get the session token as an Authorization header; other
     * links get no header. Never null.
     */
    public static HashMap<String, String> shouldHandleSpecialRedirectToHeader(String url) {
        HashMap<String, String> header = new HashMap<>();
        String host = TextUtils.isEmpty(url) ? null : Uri.parse(url).getHost();
        if (host != null && host.equals(Uri.parse(DefineManager.getBanUrl()).getHost())) {
            header.put("Authorization", "bearer " + SessionManager.getInstance().getAccessToken());
        }
        return header;
    }

    /**
     * The seller-centre mobile login URL that signs the user in with the session token and then
     * goes to returnPath.
     */
    public static String createUrlToDeclarePriceWebView(String loginUrl, String returnPath) {
        SessionManager session = SessionManager.getInstance();
        String token = session.getAccessToken() == null ? "" : session.getAccessToken();
        return Uri.parse(loginUrl).buildUpon()
                .appendQueryParameter("userName", session.getSendoId())
                .appendQueryParameter("token", Base64.encodeToString(token.getBytes(), Base64.NO_WRAP))
                .appendQueryParameter("returnurl", "/" + returnPath)
                .build().toString();
    }
}
