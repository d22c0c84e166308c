/*
 * Sets AddVideoActivity's two public injected fields from outside, one static method per field,
 * each assigning the given object and leaving the other field untouched.
 */
package vn.garlano.video_sku_sdk.ui.add_video_activity;

import vn.garlano.video_sku_sdk.di.ViewModelFactory;
import vn.garlano.video_sku_sdk.core.session.UserSession;

public final class AddVideoActivityInjector {
    public static void injectSession(AddVideoActivity instance, UserSession walletSession) {
        instance.walletSession = walletSession;
    }

    public static void injectViewModelFactory(AddVideoActivity instance, ViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
