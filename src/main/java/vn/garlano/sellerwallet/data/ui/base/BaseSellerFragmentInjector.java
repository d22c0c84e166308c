/*
 * Sets the package-private injector field directly, which only same-package code can do.
 */
package vn.garlano.sellerwallet.data.ui.base;

import dagger.android.DispatchingAndroidInjector;

public final class BaseSellerFragmentInjector {
  public static void setInjector(BaseSellerFragment instance,
      DispatchingAndroidInjector<Object> injector) {
    instance.injector = injector;
  }
}
