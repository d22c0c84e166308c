// Plain stand-in for AppsFlyer's AppsFlyerLib (af-android-sdk; Maven Central does not serve it). It
// records nothing remote: it only makes the device's install id once and keeps it in preferences.
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;
import java.security.SecureRandom;

public class AppsFlyerLib {
  private static final AppsFlyerLib instance = new AppsFlyerLib();

  public static AppsFlyerLib getInstance() {
    return instance;
  }

  public synchronized String getAppsFlyerUID(Context context) {
    SharedPreferences prefs = context.getSharedPreferences("appsflyer-data", Context.MODE_PRIVATE);
    String uid = prefs.getString("uid", null);
    if (uid == null) {
      uid = System.currentTimeMillis() + "-" + Math.abs(new SecureRandom().nextLong());
      prefs.edit().putString("uid", uid).apply();
    }
    return uid;
  }
}
