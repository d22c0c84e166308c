/*
 * Supplies the preferences object to Dagger: get() takes the Application from its provider and
 * builds a fresh instance on each call, so any sharing has to come from a scope around this
 * factory.
 */
package vn.garlano.sellerwallet.data.repository.prefs;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.garlano.sellerwallet.data.prefs.EvrevexPreferences;

/**
 * Builds a new EvrevexPreferences over the Application on every get().
 */
public final class EvrevexPreferencesFactory implements Factory<EvrevexPreferences> {
    private final Provider<Application> applicationProvider;

    public EvrevexPreferencesFactory(Provider<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    @Override
    public EvrevexPreferences get() {
        // No caching: two calls give two objects over the same Application.
        return newInstance(applicationProvider.get());
    }

    public static EvrevexPreferencesFactory create(Provider<Application> applicationProvider) {
        return new EvrevexPreferencesFactory(applicationProvider);
    }

    public static EvrevexPreferences newInstance(Application application) {
        return new EvrevexPreferences(application);
    }
}
