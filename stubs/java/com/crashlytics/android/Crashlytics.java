package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/**
 * Stand-in for Crashlytics (Fabric's crash reporting, whose repository no longer serves it): the
 * members the payment SDK calls. It keeps the user it is given in memory and reports nothing.
 */
public class Crashlytics extends Kit {
    private static String userIdentifier;
    private static String userName;
    private static String userEmail;

    public static void setUserIdentifier(String id) {
        userIdentifier = id;
    }

    public static void setUserName(String name) {
        userName = name;
    }

    public static void setUserEmail(String email) {
        userEmail = email;
    }

    public static String getUserIdentifier() {
        return userIdentifier;
    }

    public static class Builder {
        public Builder core(com.crashlytics.android.core.CrashlyticsCore core) {
            return this;
        }

        public Crashlytics build() {
            return new Crashlytics();
        }
    }
}
