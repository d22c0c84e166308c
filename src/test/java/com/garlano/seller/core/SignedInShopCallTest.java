package com.garlano.seller.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garlano.seller.baseui.framework.managers.NoneUserManager;
import com.garlano.seller.baseui.framework.managers.ShopManager;
import com.garlano.seller.core.callback.ResultCallback2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import standin.SellerBackendServer;

/** After sign-in, the shop calls carry the seller's token (CoreApp.isLoggedIn reads the saved access token). */
@RunWith(RobolectricTestRunner.class)
public class SignedInShopCallTest {
    private SellerBackendServer server;
    private final AtomicReference<String> result = new AtomicReference<>();

    @Before
    public void startServer() throws Exception {
        server = SellerBackendServer.start(0);
        System.setProperty(DefineManager.BACKEND_URL_PROPERTY, server.url());
    }

    @After
    public void stopServer() {
        System.clearProperty(DefineManager.BACKEND_URL_PROPERTY);
        server.stop();
    }

    private <T> ResultCallback2<T> callback() {
        return new ResultCallback2<T>() {
            @Override
            public void onSucceed(T value) {
                result.set(value instanceof String ? (String) value : "ok");
            }

            @Override
            public void onFailed(String code, String message) {
                result.set("failed: " + message);
            }
        };
    }

    private String awaitResult() throws InterruptedException {
        for (int i = 0; i < 100 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return result.getAndSet(null);
    }

    @Test
    public void signedInSellerChangesTheShopLogo() throws Exception {
        NoneUserManager.getInstance().getAccessToken("seller.demo", "Demo@2024", this.<String>callback());
        String signInToken = awaitResult();
        // What the sign-in screen of selleroauth (LoginOAuthResultMapper) keeps for loginV2.
        CoreApp.getInstance().getSessionManager().setSendoToken(signInToken);
        NoneUserManager.getInstance().loginV2(RuntimeEnvironment.getApplication(), "seller.demo", "Demo@2024", this.<ProfileData>callback());
        assertEquals("ok", awaitResult());

        ShopManager.getInstance().updateShopCoverOrAvatar("logo.png", "cover.png", callback());
        assertEquals("ok", awaitResult());
        assertEquals("logo.png", server.account.getAsJsonObject("shop").get("shopLogo").getAsString());
    }
}
