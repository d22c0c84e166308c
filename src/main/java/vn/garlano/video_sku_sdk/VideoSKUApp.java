/*
 * Holds the SDK's process-wide state: the host Application, its AppConfig and the Dagger injector
 * for the SDK's Android components. AppNavigatorImpl calls init, which replaces the single static
 * instance. The constructor sets up Logger before running injection, so logging works during and
 * after it. getInstance returns null until init has run.
 */
package vn.garlano.video_sku_sdk;

import android.app.Application;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import java.io.File;

import javax.inject.Inject;

import vn.garlano.video_sku_sdk.LogConfig.LogConfigBuilder;
import vn.garlano.video_sku_sdk.di.AppComponent;

public class VideoSKUApp implements HasAndroidInjector {

    private static VideoSKUApp instance;

    /**
     * Filled by the inject call in the constructor; AppInjectors can also set it directly, and
     * androidInjector returns whatever is stored here.
     */
    @Inject
    DispatchingAndroidInjector<Object> injector;

    private final Application application;
    private final AppConfig config;

    private VideoSKUApp(Application application, AppConfig config) {
        this.application = application;
        this.config = config;
        // Must come before the debug call below, because Logger reads its static config on every
        // call and would throw if init had not run.
        initLogging(application, config.isLoggingEnabled());
        AppComponent.factory().create(this).inject(this);
        Logger.debug("VideoSKU::constructor");
    }

    static void init(Application application, AppConfig config) {
        instance = new VideoSKUApp(application, config);
    }

    public static VideoSKUApp getInstance() {
        return instance;
    }

    // init logging module
    private void initLogging(Application application, boolean isEnabled) {
        if(isEnabled) {
            String directory = "";
            // Without an external cache dir the path stays empty, so file logging ends up off
            // while logcat output stays on.
            if(application != null && application.getExternalCacheDir() != null) {
                File externalDir = application.getExternalCacheDir();
                directory = externalDir.getAbsolutePath();
            }
            LogConfigBuilder logConfigBuilder = new LogConfigBuilder();
            logConfigBuilder.setTag("VideoSdk");
            logConfigBuilder.enableLogging();
            logConfigBuilder.enableThreadName();
            logConfigBuilder.setLogDirectory(directory);
            LogConfig logConfig = logConfigBuilder.build();
            Logger.init(logConfig);
        } else {
            // Builder defaults leave logcat, file and buffering off, so debug and error output go
            // nowhere.
            LogConfigBuilder logConfigBuilder = new LogConfigBuilder();
            LogConfig logConfig = logConfigBuilder.build();
            Logger.init(logConfig); // disable logging.
        }
    }

    public native String appKey(int async);

    public native String apiKey(int async);

    @Override
    public AndroidInjector<Object> androidInjector() {
        return injector;
    }

    public Application getApplication() {
        return application;
    }

    public AppConfig getConfig() {
        return config;
    }
}
