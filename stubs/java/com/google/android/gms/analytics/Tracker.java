// Plain stand-in for play-services-analytics' Tracker (Maven Central does not serve it). It records
// nothing remote: each hit is logged through android.util.Log and the last hits are kept in memory.
package com.google.android.gms.analytics;

import android.util.Log;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

public class Tracker {
  private static final String TAG = "GAv4";
  private static final int MAX_HITS = 100;
  private final String trackingId;
  private final Logger logger;
  private final Map<String, String> params = new HashMap<>();
  private final Deque<Map<String, String>> hits = new ArrayDeque<>();
  private boolean exceptionReporting;

  Tracker(String trackingId, Logger logger) {
    this.trackingId = trackingId;
    this.logger = logger;
  }

  public void enableExceptionReporting(boolean enable) {
    exceptionReporting = enable;
  }

  public void setScreenName(String screenName) {
    params.put("&cd", screenName);
  }

  public synchronized void send(Map<String, String> hit) {
    Map<String, String> sent = new HashMap<>(params);
    sent.putAll(hit);
    sent.put("&tid", trackingId);
    if (hits.size() == MAX_HITS) {
      hits.removeFirst();
    }
    hits.addLast(sent);
    if (logger.getLogLevel() <= 1) {
      Log.d(TAG, "send " + sent);
    }
  }
}
