/*
 * Root Dagger component that injects SellerWalletApp, built from the app module, the Android
 * support injection module, the activity and fragment builders and the service-name module. Its
 * factory takes the app instance, which then serves providers that need SellerWalletApp, such as
 * the base-URL and Application bindings.
 */
package vn.garlano.sellerwallet.data.di;

import javax.inject.Singleton;

import dagger.Component;
import dagger.android.AndroidInjector;
import dagger.android.support.AndroidSupportInjectionModule;

import vn.garlano.sellerwallet.data.SellerWalletApp;
import vn.garlano.sellerwallet.data.injection.module.ServiceNameModule;

@Singleton
@Component(
        modules = {
                AppModule.class,
                AndroidSupportInjectionModule.class,
                ActivityBuilder.class,
                FragmentBuilder.class,
                ServiceNameModule.class
        })
public interface AppComponent extends AndroidInjector<SellerWalletApp> {
    @Component.Factory
    abstract class AppComponentBuilder implements AndroidInjector.Factory<SellerWalletApp> {
    }
}
