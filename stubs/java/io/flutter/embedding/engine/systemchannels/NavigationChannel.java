package io.flutter.embedding.engine.systemchannels;

/**
 * Stand-in for Flutter's navigation channel (the Flutter engine is not on Maven Central): keeps
 * the initial route the host sets for Dart.
 */
public class NavigationChannel {
    private String initialRoute;

    public void setInitialRoute(String initialRoute) {
        this.initialRoute = initialRoute;
    }

    public String getInitialRoute() {
        return initialRoute;
    }
}
