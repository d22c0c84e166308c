/*
 * Process-wide holder for the Application, the WalletConfig and the Dagger Android injector. It is
 * created through the static create method and read through getInstance, which returns null until
 * create has run. The constructor sets up Logger first, then builds the Dagger component, which
 * fills the injector field that androidInjector returns. appKey and apiKey are native methods,
 * implemented through JNI, that each take an environment number.
 */
package vn.garlano.sellerwallet.data;

import android.app.Application;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import javax.inject.Inject;

import vn.garlano.sellerwallet.data.di.DaggerSellerWalletComponent;

public class SellerWalletApp implements HasAndroidInjector {

    private static SellerWalletApp instance;
    private final Application application;
    private final WalletConfig config;

    @Inject
    DispatchingAndroidInjector<Object> injector;

    private SellerWalletApp(Application application, WalletConfig config) {
        this.application = application;
        this.config = config;
        // Must come before the first Logger call below, because every Logger method reads the
        // static config that this sets.
        initLogger(application, config.isDebug());

        DaggerSellerWalletComponent.builder()
                .create(this)
                .inject(this);

        Logger.logInfo("SWApp::constructor");
    }

    static void create(Application application, WalletConfig config) {
        // Each call replaces the previous instance and repeats Logger and Dagger setup.
        instance = new SellerWalletApp(application, config);
    }

    public static SellerWalletApp getInstance() {
        return instance;
    }

    private void initLogger(Application application, boolean isDebug) {
        if (isDebug) {
            String directory = "";
            if (application.getExternalCacheDir() != null) {
                // If there is no external cache dir, directory stays empty. setDirectory still
                // flags file output, but Logger.init then opens no file, so logs go to logcat
                // only.
                directory = application.getExternalCacheDir().getAbsolutePath();
            }
            LogConfig.LogConfigBuilder logConfigBuilder = new LogConfig.LogConfigBuilder();
            logConfigBuilder
                    .setTag("Marketplace")
                    .enableLogcat()
                    .enableThreadName()
                    .setDirectory(directory);
            Logger.init(logConfigBuilder.build());
        } else {
            // Defaults leave logcat and buffering off, so every message is dropped in release
            // builds.
            Logger.init(new LogConfig.LogConfigBuilder().build());
        }
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return injector;
    }

    public Application getApplication() {
        return application;
    }

    public WalletConfig getConfig() {
        return config;
    }

    public native String appKey(int environment);
    public native String apiKey(int environment);
}
