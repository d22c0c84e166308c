/*
 * An Application subclass that, in onCreate, sets up Fresco, a Gson instance and the preference
 * store, and stores itself in a static field so other code can reach these shared objects. Login
 * state comes from the access token in the preference store. The token field is separate: it is
 * only set and read through its setter and getter. Analytics trackers are built on first request
 * and cached by tracker name.
 */
package com.garlano.seller.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;

import androidx.multidex.MultiDexApplication;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.garlano.seller.core.model.AppConfigModel;
import com.garlano.seller.core.preferences.PreferenceStore;
import com.garlano.seller.core.utils.Logger;
import com.renrilor.core.R;

import java.util.ArrayList;
import java.util.HashMap;

public class CoreApp extends MultiDexApplication {
    private Gson gson;
    private PreferenceStore sessionManager;
    private String token;
    public String apiToken;

    public AppConfigModel appConfig;

    /**
     * Joins the version name and code with an underscore, so name 1.2 and code 7 give 1.2_7.
     * Returns an empty string when the package lookup fails.
     */
    public String getAppVersion(Context context) {
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);
            return pInfo.versionName + "_" + pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }


    public String getToken() {
        return token;
    }

    public Gson getGson() {
        return gson;
    }

    public PreferenceStore getSessionManager() {
        if (sessionManager == null) {
            sessionManager = new PreferenceStore(this);
        }
        return sessionManager;
    }

    public enum TrackerName {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER,
    }

    HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();
    /**
     * Synchronized because the cache is a plain HashMap. Only APP_TRACKER gets a tracker, built
     * from the app_tracker XML with exception reporting on. Other names store null, and since the
     * key then exists, later calls return that null without building again.
     */
    public synchronized Tracker getTracker(TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId)) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            analytics.getLogger().setLogLevel(0);
            Tracker t = null;
            if (trackerId == TrackerName.APP_TRACKER) {
                t = analytics.newTracker(R.xml.app_tracker);
                t.enableExceptionReporting(true);
            }
            mTrackers.put(trackerId, t);
        }
        return mTrackers.get(trackerId);
    }

    public static CoreApp instance;
    /**
     * Null until onCreate has run.
     */
    public static synchronized CoreApp getInstance() {
        return instance;
    }

    public boolean isLoggedIn() {
        String accessToken = getSessionManager().getPreAccessToken();
        Logger.verbose("isLoggedIn: " + !("").equals(accessToken));
        // True only for a stored access token that is neither null nor empty.
        return !TextUtils.isEmpty(accessToken);
    }

    public void setToken(String token) {
        this.token = token;
    }

    public ArrayList<String> items = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;
        Fresco.initialize(this);

        new Handler(CoreApp.getInstance().getMainLooper());

        gson = new Gson();
        sessionManager = new PreferenceStore(this);
    }
}
