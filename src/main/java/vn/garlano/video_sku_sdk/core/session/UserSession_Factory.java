/*
 * Dagger Factory for UserSession, built on an Application provider.
 */
package vn.garlano.video_sku_sdk.core.session;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserSession_Factory implements Factory<UserSession> {
    private final Provider<Application> applicationProvider;

    public UserSession_Factory(Provider<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    @Override
    public UserSession get() {
        // Each get() makes a new UserSession. All of them read one preferences file, so they share
        // the same wallet id and token.
        return newInstance(applicationProvider.get());
    }

    public static UserSession_Factory create(Provider<Application> applicationProvider) {
        return new UserSession_Factory(applicationProvider);
    }

    public static UserSession newInstance(Application application) {
        return new UserSession(application);
    }
}
