/*
 * Static logging helpers that send each message both to Android's Log, with the given tag, and to
 * Timber, without it. A method writes nothing unless tag and message are non-null and
 * CoreConfig.isEnabled() returns true. Because && short-circuits, CoreConfig is not consulted when
 * either argument is null. INSTANCE holds no state, since all methods are static.
 */
package com.garlano.core.preference;

import android.util.Log;

import androidx.annotation.Nullable;

import com.garlano.core.CoreConfig;

import timber.log.Timber;

public final class AppLogger {

    public static final AppLogger INSTANCE = new AppLogger();

    private AppLogger() {

    }

    public static void debug(@Nullable String tag, @Nullable String message) {
        if (tag != null && message != null && CoreConfig.isEnabled()) {
            Log.d(tag, message);
            Timber.d(message);
        }
    }

    public static void error(@Nullable String tag, @Nullable String message) {
        if (tag != null && message != null && CoreConfig.isEnabled()) {
            Log.e(tag, message);
            Timber.e(message);
        }
    }

    public static void info(@Nullable String tag, @Nullable String message) {
        if (tag != null && message != null && CoreConfig.isEnabled()) {
            Log.i(tag, message);
            Timber.i(message);
        }
    }

    public static void verbose(@Nullable String tag, @Nullable String message) {
        if (tag != null && message != null && CoreConfig.isEnabled()) {
            Log.v(tag, message);
            Timber.v(message);
        }
    }

    /**
     * Writes at info level to Log but at warn level to Timber, so the two sinks record this
     * message at different priorities.
     */
    public static void infoSecondary(@Nullable String tag, @Nullable String message) {
        if (tag != null && message != null && CoreConfig.isEnabled()) {
            Log.i(tag, message);
            Timber.w(message);
        }
    }
}
