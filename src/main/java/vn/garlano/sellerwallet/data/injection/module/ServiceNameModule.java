/*
 * Binds the base URL from the app's config as a singleton string named SW_SERVICE. AppModule's
 * Retrofit provider asks for a string by that same name.
 */
package vn.garlano.sellerwallet.data.injection.module;

import javax.inject.Named;
import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

import vn.garlano.sellerwallet.data.SellerWalletApp;

@Module
public class ServiceNameModule {
	@Singleton
	@Provides
	@Named("SW_SERVICE")
	String provideServiceName(SellerWalletApp app){
			return app.getConfig().getBaseUrl();
	}
}
