// Plain stand-in for firebase-analytics' FirebaseAnalytics (Maven Central does not serve it). It
// records nothing remote: events go to android.util.Log and the last ones are kept in memory.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

public final class FirebaseAnalytics {
  private static final String TAG = "FirebaseAnalytics";
  private static final int MAX_EVENTS = 100;
  private static FirebaseAnalytics instance;

  private final Deque<Bundle> events = new ArrayDeque<>();
  private final Map<String, String> userProperties = new HashMap<>();
  private String userId;

  public static synchronized FirebaseAnalytics getInstance(Context context) {
    if (instance == null) {
      instance = new FirebaseAnalytics();
    }
    return instance;
  }

  /**
   * Names and values go unchecked here, while Firebase Analytics drops an event whose name breaks
   * its naming rules, such as one over its length limit.
   */
  public synchronized void logEvent(String name, Bundle params) {
    Bundle event = new Bundle(params == null ? new Bundle() : params);
    event.putString("_name", name);
    if (events.size() == MAX_EVENTS) {
      events.removeFirst();
    }
    events.addLast(event);
    Log.d(TAG, "logEvent " + name + " " + event);
  }

  public synchronized void setUserId(String id) {
    userId = id;
    Log.d(TAG, "setUserId " + id);
  }

  public synchronized void setUserProperty(String name, String value) {
    if (value == null) {
      userProperties.remove(name);
    } else {
      userProperties.put(name, value);
    }
    Log.d(TAG, "setUserProperty " + name + "=" + value);
  }
}
