/*
 * Assigns the dispatching injector to a BaseVideoFragment's package-private field from code
 * outside the class.
 */
package vn.garlano.video_sku_sdk.ui.base;

import dagger.android.DispatchingAndroidInjector;

public final class BaseVideoFragmentInjector {
    public static void injectFragment(BaseVideoFragment fragment, DispatchingAndroidInjector<Object> androidInjector) {
        fragment.androidInjector = androidInjector;
    }
}
