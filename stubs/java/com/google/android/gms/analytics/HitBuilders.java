// Plain stand-in for play-services-analytics' HitBuilders (Maven Central does not serve it): builds
// the hit parameter map a stand-in Tracker logs; nothing is sent remote.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {
  public static class HitBuilder<T extends HitBuilder> {
    private final Map<String, String> map = new HashMap<>();

    @SuppressWarnings("unchecked")
    public final T set(String paramName, String paramValue) {
      if (paramName != null) {
        map.put(paramName, paramValue);
      }
      return (T) this;
    }

    public T setNonInteraction(boolean nonInteraction) {
      return set("&ni", nonInteraction ? "1" : "0");
    }

    public Map<String, String> build() {
      return new HashMap<>(map);
    }
  }

  public static class EventBuilder extends HitBuilder<EventBuilder> {
    public EventBuilder() {
      set("&t", "event");
    }

    public EventBuilder setCategory(String category) {
      return set("&ec", category);
    }

    public EventBuilder setAction(String action) {
      return set("&ea", action);
    }

    public EventBuilder setLabel(String label) {
      return set("&el", label);
    }

    public EventBuilder setValue(long value) {
      return set("&ev", Long.toString(value));
    }
  }

  public static class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder> {
    public ScreenViewBuilder() {
      set("&t", "screenview");
    }
  }
}
