/*
 * Assigns the dispatching injector to a BaseVideoActivity's package-private field from code
 * outside the class.
 */
package vn.garlano.video_sku_sdk.ui.base;

import dagger.android.DispatchingAndroidInjector;

public final class BaseVideoActivityInjector {
    public static void injectActivity(BaseVideoActivity activity, DispatchingAndroidInjector<Object> androidInjector) {
        activity.androidInjector = androidInjector;
    }
}
