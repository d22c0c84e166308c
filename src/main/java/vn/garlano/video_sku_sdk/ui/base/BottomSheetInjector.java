/*
 * Assigns the dispatching injector to a DaggerBottomSheet's package-private field from code
 * outside the class.
 */
package vn.garlano.video_sku_sdk.ui.base;

import dagger.android.DispatchingAndroidInjector;

public final class BottomSheetInjector {
    public static void injectBottomSheet(DaggerBottomSheet fragment, DispatchingAndroidInjector<Object> androidInjector) {
        fragment.androidInjector = androidInjector;
    }
}
