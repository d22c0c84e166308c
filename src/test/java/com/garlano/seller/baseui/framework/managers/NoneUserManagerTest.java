/*
 * Each test starts a fresh SellerBackendServer and points DefineManager's backend property at it,
 * so NoneUserManager and ShopManager requests reach that server. Every asynchronous reply lands in
 * the shared result reference through the callbacks built here, and awaitResult runs the main
 * looper until a value shows up, then clears it. Sign-in has to come first where later calls need
 * a session: the returned token is stored, then loginV2 runs, and only then the shop call.
 */
package com.garlano.seller.baseui.framework.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garlano.seller.core.CoreApp;
import com.garlano.seller.core.DefineManager;
import com.garlano.seller.core.ProfileData;
import com.garlano.seller.core.callback.ResultCallback2;
import com.garlano.seller.core.callback.UserCheckCallback;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import standin.SellerBackendServer;

/** Sign-in, the register screen's phone check and a signed-in shop call, through ApiClient to the stand-in back end. */
@RunWith(RobolectricTestRunner.class)
public class NoneUserManagerTest {
    private SellerBackendServer server;
    /**
     * Null means no callback has fired yet; awaitResult resets it to null so the next call in the
     * same test starts empty.
     */
    private final AtomicReference<String> result = new AtomicReference<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server take any free port; url() then reports the address actually
        // bound.
        server = SellerBackendServer.start(0);
        // Set before any manager call so every request in the test resolves to this server instead
        // of an environment host.
        System.setProperty(DefineManager.BACKEND_URL_PROPERTY, server.url());
    }

    @After
    public void stopServer() {
        // Cleared before stopping so later tests go back to the environment hosts and never see
        // this dead address.
        System.clearProperty(DefineManager.BACKEND_URL_PROPERTY);
        server.stop();
    }

    private String awaitResult() throws InterruptedException {
        // At most 100 rounds of 50 ms, about five seconds; if nothing arrives, null is returned
        // and the caller's assertion fails.
        for (int i = 0; i < 100 && result.get() == null; i++) {
            // Callbacks posted to the main looper only run when Robolectric idles it, so without
            // this the result would never be set.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return result.getAndSet(null);
    }

    private <T> ResultCallback2<T> callback() {
        return new ResultCallback2<T>() {
            @Override
            public void onSucceed(T value) {
                // Non-string successes, such as ProfileData or the shop update, become "ok"; a
                // string such as the token is kept so it can be compared.
                result.set(value instanceof String ? (String) value : "ok");
            }

            @Override
            public void onFailed(String code, String message) {
                result.set("failed");
            }
        };
    }

    @Test
    public void signInStoresTheTokenOnlyForTheRightPassword() throws Exception {
        NoneUserManager.getInstance().getAccessToken("seller.demo", "wrong", this.<String>callback());
        assertEquals("failed", awaitResult());
        // A rejected password leaves the session's access token as the empty string.
        assertEquals("", CoreApp.getInstance().getSessionManager().getAccessToken());

        NoneUserManager.getInstance().getAccessToken("seller.demo", "Demo@2024", this.<String>callback());
        String token = awaitResult();
        assertEquals(token, CoreApp.getInstance().getSessionManager().getAccessToken());
        assertTrue(CoreApp.getInstance().isLoggedIn());
    }

    @Test
    public void signInFailsWhenTheReplyHasNeitherTokenNorError() throws Exception {
        // Replaces the server's handler for POST token2 in this test only; the reply carries
        // token_type but no token and no error field.
        server.route("POST", "token2", call -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("token_type", "bearer");
            return reply;
        });
        NoneUserManager.getInstance().getAccessToken("seller.demo", "Demo@2024", this.<String>callback());
        assertEquals("failed", awaitResult());
    }

    @Test
    public void signedInSellerChangesTheShopLogo() throws Exception {
        NoneUserManager.getInstance().getAccessToken("seller.demo", "Demo@2024", this.<String>callback());
        // What the sign-in screen of selleroauth (LoginOAuthResultMapper) keeps for loginV2.
        CoreApp.getInstance().getSessionManager().setSendoToken(awaitResult());
        // loginV2 runs only after the token from sign-in has been put into the session on the line
        // above.
        NoneUserManager.getInstance().loginV2(RuntimeEnvironment.getApplication(), "seller.demo", "Demo@2024", this.<ProfileData>callback());
        assertEquals("ok", awaitResult());

        // Needs the signed-in session built by the two calls above.
        ShopManager.getInstance().updateShopCoverOrAvatar("logo.png", "cover.png", callback());
        assertEquals("ok", awaitResult());
        // Reads the server's stored account to confirm the logo value was saved, not just
        // acknowledged; the cover is not checked.
        assertEquals("logo.png", server.account.getAsJsonObject("shop").get("shopLogo").getAsString());
    }

    @Test
    public void registerPhoneCheckTellsAKnownPhoneFromANewOne() throws Exception {
        UserCheckCallback<String> check = new UserCheckCallback<String>() {
            @Override
            public void onUserExisted(String message) {
                result.set("existed");
            }

            @Override
            public void onUserNotExisted() {
                result.set("new");
            }

            @Override
            public void onFail(String message) {
                result.set("failed");
            }
        };
        NoneUserManager.getInstance().checkExistedPhoneNumber("0901234567", check);
        assertEquals("existed", awaitResult());
        // The same callback is reused; awaitResult cleared the previous "existed", so this reading
        // reflects only the second number.
        NoneUserManager.getInstance().checkExistedPhoneNumber("0909999999", check);
        assertEquals("new", awaitResult());
    }
}
