/*
 * Lazily created singleton that sends Google Analytics event and screen-view hits through the
 * app-wide tracker obtained from CoreApp. Each call fetches the tracker again and logs what it
 * sends.
 */
package com.garlano.seller.core.tracking;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.garlano.seller.core.CoreApp;
import com.garlano.seller.core.utils.Logger;

public class GoogleAnalyticsTracker {
    private static GoogleAnalyticsTracker instance = null;

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized GoogleAnalyticsTracker getInstance() {
        if (instance == null) {
            instance = new GoogleAnalyticsTracker();
        }
        return instance;
    }

    public void sendEvent(String category, String action, String label) {
        Logger.info("Event => " + action);
        Tracker mTracker = CoreApp.getInstance().getTracker(CoreApp.TrackerName.APP_TRACKER);
        // Build and send an Event.
        HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
        eventBuilder.setCategory(category);
        eventBuilder.setAction(action);
        eventBuilder.setLabel(label);
        // The category, action and label set above form the single event hit sent here.
        mTracker.send(eventBuilder.build());
    }

    public void sendScreen(String screen) {
        Tracker mTracker = CoreApp.getInstance().getTracker(CoreApp.TrackerName.APP_TRACKER);
        // The screen name is set on the tracker, so this screen view and later hits from the same
        // tracker carry it.
        mTracker.setScreenName(screen);
        Logger.info("Screen => " + screen);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
