package com.garlano.core.preference;

import android.util.Log;

import androidx.annotation.Nullable;

import com.garlano.core.CoreConfig;

import timber.log.Timber;

/**
 * Each method writes to both android.util.Log and Timber; only the Log call uses the tag.
 */
public final class AppLogger {

    public static final AppLogger INSTANCE = new AppLogger();

    private AppLogger() {

    }

    /**
     * Nothing is logged when tag or message is null or CoreConfig.isEnabled() is false; every
     * method here applies the same rule.
     */
    public final void debug(@Nullable String tag, @Nullable String message) {
        if (tag != null && message != null && CoreConfig.isEnabled()) {
            Log.d(tag, message);
            Timber.a(message);
        }
    }

    public final void error(@Nullable String tag, @Nullable String message) {
        if (tag != null && message != null && CoreConfig.isEnabled()) {
            Log.e(tag, message);
            Timber.c(message);
        }
    }

    public final void info(@Nullable String tag, @Nullable String message) {
        if (tag != null && message != null && CoreConfig.isEnabled()) {
            Log.i(tag, message);
            Timber.e(message);
        }
    }

    public final void verbose(@Nullable String tag, @Nullable String message) {
        if (tag != null && message != null && CoreConfig.isEnabled()) {
            Log.v(tag, message);
            Timber.g(message);
        }
    }

    /**
     * Same Log.i priority as info; only the Timber call differs.
     */
    public final void infoSecondary(@Nullable String tag, @Nullable String message) {
        if (tag != null && message != null && CoreConfig.isEnabled()) {
            Log.i(tag, message);
            Timber.h(message);
        }
    }
}
