package com.renrilor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.garlano.seller.baseui.framework.managers.NoneUserManager;
import com.garlano.seller.core.CoreApp;
import com.garlano.seller.core.DefineManager;
import com.garlano.seller.core.ProfileData;
import com.garlano.seller.core.callback.ResultCallback2;
import com.renrilor.feature.splash.SplashScreenActivity;
import com.renrilor.view.chat.XmppChat;
import com.renrilor.view.home.SellerHomeFragment;
import com.renrilor.view.intro.QuickGuideFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import standin.SellerBackendServer;

/** The signed-in seller's main screen, from the launcher. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MasterActivityTest {
    private SellerBackendServer server;

    @Before
    public void startServer() throws Exception {
        server = SellerBackendServer.start(0);
        System.setProperty(DefineManager.BACKEND_URL_PROPERTY, server.url());
    }

    @After
    public void stopServer() {
        XmppChat.getInstance().logout();
        System.clearProperty(DefineManager.BACKEND_URL_PROPERTY);
        server.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Signs in with the account of stubs/server/account.json, as the login page does. */
    private void signIn() throws InterruptedException {
        AtomicReference<ProfileData> signedIn = new AtomicReference<>();
        AtomicReference<String> failure = new AtomicReference<>();
        ResultCallback2<ProfileData> session = new ResultCallback2<ProfileData>() {
            @Override
            public void onSucceed(ProfileData profileData) {
                CoreApp.getInstance().getSessionManager().setDeviceId(profileData.getToken());
                signedIn.set(profileData);
            }

            @Override
            public void onFailed(String code, String message) {
                failure.set(message);
            }
        };
        NoneUserManager.getInstance().getAccessToken("seller.demo", "Demo@2024", new ResultCallback2<String>() {
            @Override
            public void onSucceed(String accessToken) {
                CoreApp.getInstance().getSessionManager().setSendoToken(accessToken);
                NoneUserManager.getInstance().loginV2(CoreApp.getInstance(), "seller.demo", "Demo@2024", session);
            }

            @Override
            public void onFailed(String code, String message) {
                failure.set(message);
            }
        });
        await(() -> signedIn.get() != null || failure.get() != null);
        assertEquals(null, failure.get());
    }

    private MasterActivity launch() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MasterActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MasterActivity.class, next).setup().get();
    }

    private static Fragment page(MasterActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_holder);
    }

    @Test
    public void aSignedInSellerLandsOnTheHomeAndOnTheGuideWhenItIsDue() throws Exception {
        signIn();
        MasterActivity home = launch();
        await(() -> page(home) instanceof SellerHomeFragment);
        assertTrue(((SellerHomeFragment) page(home)).getInitialRoute().startsWith("master-page/"));

        CoreApp.getInstance().getSessionManager().setPreSeenQuickShopGuide(false);
        MasterActivity guide = launch();
        await(() -> page(guide) instanceof QuickGuideFragment);
        await(() -> CoreApp.getInstance().getSessionManager().isPreSeenQuickShopGuide());
    }
}
