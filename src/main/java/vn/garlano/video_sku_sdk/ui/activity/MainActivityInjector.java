/*
 * Writes the given UserSession into MainActivity's public walletSession field, the only field it
 * sets.
 */
package vn.garlano.video_sku_sdk.ui.activity;

import vn.garlano.video_sku_sdk.core.session.UserSession;

public final class MainActivityInjector {
    public static void injectSession(MainActivity instance, UserSession walletSession) {
        instance.walletSession = walletSession;
    }
}
