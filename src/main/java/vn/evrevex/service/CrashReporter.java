/*
 * Starts crash reporting through Fabric with an enabled Crashlytics core, and tags later reports
 * with the signed-in user. init builds the shared instance from a Context, and getInstance returns
 * null before that.
 */
package vn.evrevex.service;

import android.content.Context;
import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Fabric;

import vn.evrevex.model.account.User;

public class CrashReporter {
    private static CrashReporter instance;

    public CrashReporter(Context context) {
        Fabric.with(context,
                new Crashlytics.Builder().core(new CrashlyticsCore.Builder().disabled(false).build()).build());
        setup();
    }

    public static CrashReporter getInstance() {
        return instance;
    }

    public static void init(Context context) {
        instance = new CrashReporter(context);
    }

    private void setup() {
    }

    public void setUser(User user) {
        // A null user sets nothing. Otherwise the user id and phone number are always sent, and
        // the email is sent only when it is non-empty.
        if (user != null) {
            Crashlytics.setUserIdentifier(user.getUserId());
            Crashlytics.setUserName(user.getPhoneNumber());
            if (!TextUtils.isEmpty(user.getEmail())) {
                Crashlytics.setUserEmail(user.getEmail());
            }
        }
    }

    public void clearUser(User user) {
    }
}
