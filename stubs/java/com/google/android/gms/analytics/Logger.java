// Plain stand-in for play-services-analytics' Logger (Maven Central does not serve it): holds the
// log level the stand-in trackers use for android.util.Log.
package com.google.android.gms.analytics;

public class Logger {
  private int logLevel = 1;

  public void setLogLevel(int level) {
    logLevel = level;
  }

  public int getLogLevel() {
    return logLevel;
  }
}
