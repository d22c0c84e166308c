/*
 * Sends Google Analytics events and screen views through one process-wide tracker. Both static
 * send methods fetch the singleton. It builds the tracker from the given Context on first use and
 * reuses it afterwards, so the Context passed on later calls is not used for setup.
 */
package com.garlano.module.features.utilities;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.garlano.module.R;
import com.garlano.seller.core.utils.Logger;

public class SDTracking {
    private static SDTracking mInstance = null;
    public static final String CATEGORY_SHOP_LABEL = "Shop_Label";
    public static final String ACTION_CREATE_LABEL = "Create_Label";
    public static final String ACTION_STICK_LABEL = "Stick_Label";
    public static final String ACTION_REMOVE_LABEL = "Remove_Label";

    public enum TrackerName {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER,
    }

    private Tracker mTracker;

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized SDTracking getInstance() {
        if (mInstance == null) {
            mInstance = new SDTracking();
        }
        return mInstance;
    }

    /**
     * Creates the tracker once, from the app_tracker string resource, with exception reporting
     * enabled; every later call returns that same tracker.
     */
    private Tracker getTracker(@NonNull Context context) {
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
            analytics.getLogger().setLogLevel(0);
            mTracker = analytics.newTracker(R.string.app_tracker);
            mTracker.enableExceptionReporting(true);
        }
        return mTracker;
    }

    public static void sendEventTracking(@NonNull Context context, String category, String action, String label) {
        Logger.info("Event => " + action);
        Tracker mTracker = getInstance().getTracker(context);
        HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
        eventBuilder.setCategory(category);
        eventBuilder.setAction(action);
        eventBuilder.setLabel(label);
        mTracker.send(eventBuilder.build());
    }

    public static void sendScreenTracking(@NonNull Context context, String screenName) {
        Tracker mTracker = getInstance().getTracker(context);
        // Set on the shared tracker so that the screen-view hit sent below carries it; it stays
        // set for later hits from this tracker.
        mTracker.setScreenName(screenName);

        Logger.info("Screen => " + screenName);
        getInstance().getTracker(context).send(new HitBuilders.ScreenViewBuilder().build());
    }
}
