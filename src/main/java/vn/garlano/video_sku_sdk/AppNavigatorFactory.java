/*
 * Creates a navigator, whose constructor reinitializes VideoSKUApp with the config.
 */
package vn.garlano.video_sku_sdk;

import android.app.Application;

public class AppNavigatorFactory {
    public AppNavigator createNavigator(Application application, AppConfig config) {
        return new AppNavigatorImpl(application, config);
    }
}
