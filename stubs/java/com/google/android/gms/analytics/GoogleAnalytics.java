// Plain stand-in for play-services-analytics' GoogleAnalytics (Maven Central does not serve it). It
// records nothing remote: its trackers log hits through android.util.Log and keep the last in memory.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
  private static GoogleAnalytics instance;
  private final Logger logger = new Logger();

  public static synchronized GoogleAnalytics getInstance(Context context) {
    if (instance == null) {
      instance = new GoogleAnalytics();
    }
    return instance;
  }

  public Logger getLogger() {
    return logger;
  }

  /** The tracker configuration resource is kept as the tracker's id; it is not read. */
  public Tracker newTracker(int configResId) {
    return new Tracker(String.valueOf(configResId), logger);
  }
}
