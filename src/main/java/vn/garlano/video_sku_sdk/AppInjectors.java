package vn.garlano.video_sku_sdk;

import dagger.android.DispatchingAndroidInjector;

/**
 * Sets the dispatching injector on a {@link VideoSKUApp}.
 */
public final class AppInjectors {
	
	/**
	 * Overwrites the injector Dagger set in the constructor; androidInjector() returns the last
	 * one set.
	 */
	public static void setInjector(VideoSKUApp app, DispatchingAndroidInjector<Object> injector) {
		app.injector = injector;
	}
}
