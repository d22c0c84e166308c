package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Flutter engine's Dart executor (the Flutter engine is not on Maven Central and
 * there is no Dart module here): it keeps the channels the host registers, so calls from the
 * "Dart side" (here: tests or the start command) reach the host's handlers, and it records the
 * calls the host makes towards Dart.
 */
public class DartExecutor {
    /** Which Dart function runs first; here only named. */
    public static class DartEntrypoint {
        public final String pathToBundle;
        public final String dartEntrypointFunctionName;

        public DartEntrypoint(String pathToBundle, String dartEntrypointFunctionName) {
            this.pathToBundle = pathToBundle;
            this.dartEntrypointFunctionName = dartEntrypointFunctionName;
        }

        public static DartEntrypoint createDefault() {
            return new DartEntrypoint("flutter_assets", "main");
        }
    }

    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    private DartEntrypoint running;

    /** Starts Dart once (there is no Dart here: it is only recorded); later calls are ignored. */
    public void executeDartEntrypoint(DartEntrypoint entrypoint) {
        if (running == null) {
            running = entrypoint;
        }
    }

    public boolean isExecutingDart() {
        return running != null;
    }
    private final Map<String, java.util.List<io.flutter.plugin.common.MethodCall>> sentToDart = new HashMap<>();

    public void setHandler(String channel, MethodChannel.MethodCallHandler handler) {
        handlers.put(channel, handler);
    }

    public MethodChannel.MethodCallHandler getHandler(String channel) {
        return handlers.get(channel);
    }

    public void sendToDart(String channel, io.flutter.plugin.common.MethodCall call) {
        sentToDart.computeIfAbsent(channel, c -> new java.util.ArrayList<>()).add(call);
    }

    /** The calls the host sent to Dart on a channel, oldest first. */
    public java.util.List<io.flutter.plugin.common.MethodCall> getSentToDart(String channel) {
        return sentToDart.getOrDefault(channel, java.util.Collections.emptyList());
    }

    /** Delivers a call from the Dart side to the host's handler of the channel. */
    public void callFromDart(String channel, io.flutter.plugin.common.MethodCall call, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler != null) {
            handler.onMethodCall(call, result);
        } else if (result != null) {
            result.notImplemented();
        }
    }
}
