/*
 * Sets the package-private injector field directly, which only same-package code can do.
 */
package vn.garlano.sellerwallet.data.ui.base;

import dagger.android.DispatchingAndroidInjector;

public final class BaseSellerActivityInjector {
  public static void setInjector(BaseSellerActivity instance,
      DispatchingAndroidInjector<Object> injector) {
    instance.injector = injector;
  }
}
