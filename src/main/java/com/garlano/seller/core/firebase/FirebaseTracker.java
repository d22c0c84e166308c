package com.garlano.seller.core.firebase;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.garlano.seller.core.CoreApp;

import java.util.HashMap;
import java.util.Map;

/**
 * Lazily created singleton. All events go through the FirebaseAnalytics instance bound to CoreApp.
 */
public class FirebaseTracker {
    private static FirebaseTracker instance = null;

    public static synchronized FirebaseTracker getInstance() {
        if (instance == null) {
            instance = new FirebaseTracker();
        }
        return instance;
    }

    /**
     * Log screen
     *
     * @param screen name of the screen
     * @param params params
     */
    public void logScreen(String screen, HashMap<String, String> params) {
        // Screen events are named with a "screen_" prefix, so "home" is logged as "screen_home".
        String screenName = "screen_" + screen;
        Bundle bundle = new Bundle();
        // Null params log the event with an empty bundle. Every entry is sent as a string
        // parameter.
        if (params != null) {
            for (Map.Entry<String, String> item : params.entrySet()) {
                bundle.putString(item.getKey(), item.getValue());
            }
        }
        FirebaseAnalytics.getInstance(CoreApp.getInstance()).logEvent(screenName, bundle);
    }

    /**
     * Log event
     *
     * @param eventName name of the event
     * @param category  category of the event
     * @param shopName  shop name
     * @param shopId    shop id
     */
    public void logEvent(String eventName, String category, String shopName, String shopId) {
        Bundle bundle = new Bundle();
        // The shop parameters are added only when non-null, so the event may carry neither, one or
        // both of them.
        if (shopName != null) {
            bundle.putString("shop_name", shopName);
        }
        if (shopId != null) {
            bundle.putString("shop_id", shopId);
        }
        // Category is always put in the bundle, even when it is null.
        bundle.putString("category", category);
        FirebaseAnalytics.getInstance(CoreApp.getInstance()).logEvent(eventName, bundle);
    }

    /**
     * Log screen with shop params
     *
     * @param screen   screen name
     * @param shopName shop name
     * @param shopId   shop id
     */
    public void logScreenWithShop(String screen, String shopName, String shopId) {
        // Uses the same "screen_" naming as logScreen, so both methods report under one event name
        // for a given screen.
        String screenName = "screen_" + screen;
        Bundle bundle = new Bundle();
        if (shopName != null) {
            bundle.putString("shop_name", shopName);
        }
        if (shopId != null) {
            bundle.putString("shop_id", shopId);
        }
        FirebaseAnalytics.getInstance(CoreApp.getInstance()).logEvent(screenName, bundle);
    }
}
