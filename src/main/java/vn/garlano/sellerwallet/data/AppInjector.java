/*
 * Lets code in this package replace the app's injector directly, without going through Dagger's
 * field injection.
 */
package vn.garlano.sellerwallet.data;

import dagger.android.DispatchingAndroidInjector;

public final class AppInjector {
    public static void setInjector(SellerWalletApp app, DispatchingAndroidInjector<Object> injector) {
        app.injector = injector;
    }
}
