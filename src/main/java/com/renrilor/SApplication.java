/*
 * Sets up the app process. onCreate first builds the user session store, then starts the
 * live-stream config, DiKoinRunner, tracking, a connectivity receiver, EvreVexInitializer's SDK,
 * and the video SKU and seller wallet clients, in that order. The chat lists and the session store
 * sit on the one instance that getInstance returns.
 */
package com.renrilor;

import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.garlano.di.DiKoinRunner;
import com.garlano.livestreamseller.LiveStreamConfig;
import com.garlano.core.tracking.TrackingUtils;
import com.garlano.seller.core.CoreApp;
import com.garlano.seller.core.DefineManager;
import com.garlano.seller.core.helper.PreferenceStore;
import com.garlano.seller.core.receiver.NetworkChangeReceiver;
import com.garlano.seller.core.utils.EvreVexInitializer;
import com.garlano.seller.baseui.VideoSKUClientInformation;

import vn.garlano.video_sku_sdk.AppConfig;
import vn.garlano.video_sku_sdk.AppNavigatorFactory;
import com.garlano.seller.baseui.SellerWalletClientInformation;

import vn.garlano.sellerwallet.data.WalletConfig;
import vn.garlano.sellerwallet.data.WalletLauncherFactory;

import java.util.ArrayList;

/**
 * The app's Application (named in the manifest). It keeps the chat counters and the user session
 * store, and starts the app-wide services once.
 */
public class SApplication extends CoreApp {
    /**
     * Created in onCreate, so getUserSession returns null until then.
     */
    private PreferenceStore userSession;

    public String userToken;
    /**
     * Public mutable lists that other code reads and changes directly; they start empty in each
     * new process.
     */
    public ArrayList<String> unreadMessages = new ArrayList<>();
    public ArrayList<String> unreadChatIds = new ArrayList<>();

    /**
     * Null until onCreate has run.
     */
    public static SApplication getInstance() {
        return (SApplication) CoreApp.getInstance();
    }

    public static SApplication getInstance4() {
        return getInstance();
    }

    public PreferenceStore getUserSession() {
        return userSession;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Built before any service below starts, so getUserSession is already set while they run.
        userSession = new PreferenceStore(this);
        LiveStreamConfig.INSTANCE.initialize(this, 1);
        DiKoinRunner.initDi(this);

        // The first context given to the tracking singletons is the one they keep.
        TrackingUtils.Companion.getInstance(this);
        // Registered on the Application context, so the receiver hears connectivity changes for
        // the process's whole life rather than one activity's.
        registerReceiver(new NetworkChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        EvreVexInitializer.Companion.initSdk(this, DefineManager.getEnvironmentName());
        String environment = DefineManager.getEnvironmentName();
        // The environment name picks the SDK's level: the production key gives 3, "pilot" gives 2
        // and any other name gives 1. For example, a name equal to "pilot" yields 2.
        VideoSKUClientInformation.INSTANCE.setVideoSKUClient(new AppNavigatorFactory().createNavigator(this, new AppConfig.AppConfigBuilder()
                .setEnvironment(environment.equals(DefineManager.getProductionKey()) ? 3 : environment.equals("pilot") ? 2 : 1).build()));
        // The wallet launcher gets a config built with no options set here.
        SellerWalletClientInformation.INSTANCE.setSellerWalletClient(
                new WalletLauncherFactory().createLauncher(this, new WalletConfig.WalletConfigBuilder().build()));
    }
}
