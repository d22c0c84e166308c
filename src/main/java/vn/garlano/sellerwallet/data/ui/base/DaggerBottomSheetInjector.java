/*
 * Sets the package-private injector field directly, which only same-package code can do.
 */
package vn.garlano.sellerwallet.data.ui.base;

import dagger.android.DispatchingAndroidInjector;

public final class DaggerBottomSheetInjector {
  public static void setInjector(DaggerBottomSheet instance,
      DispatchingAndroidInjector<Object> injector) {
    instance.injector = injector;
  }
}
