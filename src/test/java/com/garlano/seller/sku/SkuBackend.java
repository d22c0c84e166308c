package com.garlano.seller.sku;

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
import com.garlano.seller.core.network.APIManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.garlano.seller.sku.features.fragments.newlist.ProductListingFragment1;
import com.renrilor.MasterActivity;
import com.renrilor.feature.splash.SplashScreenActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import standin.SellerBackendServer;

/**
 * The products tests' back end: the stand-in server with the demo seller signed in, waits on the
 * app's own async answers (the main looper idled), and products saved as the editor sends them.
 */
public final class SkuBackend {
    private SkuBackend() {
    }

    public static SellerBackendServer start() throws Exception {
        return start(shop -> { });
    }

    /** The stand-in with the demo seller's shop changed as the test needs, then signed in. */
    public static SellerBackendServer start(Consumer<JsonObject> shop) throws Exception {
        forgetServices();
        SellerBackendServer server = SellerBackendServer.start(0);
        shop.accept(server.account.getAsJsonObject("shop"));
        System.setProperty(DefineManager.BACKEND_URL_PROPERTY, server.url());
        AtomicReference<Object> result = new AtomicReference<>();
        NoneUserManager.getInstance().getAccessToken("seller.demo", "Demo@2024", callback(result));
        CoreApp.getInstance().getSessionManager().setSendoToken((String) await(result));
        NoneUserManager.getInstance().loginV2(RuntimeEnvironment.getApplication(), "seller.demo", "Demo@2024", callback(result));
        // the session token, as the login page keeps it (what the launcher reads as signed in)
        CoreApp.getInstance().getSessionManager().setDeviceId(((ProfileData) await(result)).getToken());
        return server;
    }

    /** The shell that openProducts started, closed again by stop. */
    private static ActivityController<MasterActivity> shellController;

    public static void stop(SellerBackendServer server) throws Exception {
        if (shellController != null) {
            shellController.pause().stop().destroy();
            shellController = null;
        }
        System.clearProperty(DefineManager.BACKEND_URL_PROPERTY);
        server.stop();
        forgetServices();
    }

    /**
     * APIManager builds its Retrofit services once for the process, on the back end's address of
     * that moment; each test class starts its own stand-in, so they are built again there.
     */
    public static void forgetServices() throws Exception {
        Field instance = APIManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    public static <T> ResultCallback2<T> callback(AtomicReference<Object> result) {
        return new ResultCallback2<T>() {
            @Override
            public void onSucceed(T value) {
                result.set(value == null ? "" : value);
            }

            @Override
            public void onFailed(String code, String message) {
                result.set(new AssertionError(message));
            }
        };
    }

    public static Object await(AtomicReference<Object> result) throws Exception {
        waitFor(() -> result.get() != null);
        Object value = result.getAndSet(null);
        if (value instanceof AssertionError) throw (AssertionError) value;
        return value;
    }

    /** Runs what the main looper has due now. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * The signed-in seller's shell from the launcher, with the drawer's products entry tapped: the
     * product list as the router opens it.
     */
    public static MasterActivity openProducts() throws Exception {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MasterActivity.class.getName(), next.getComponent().getClassName());
        shellController = Robolectric.buildActivity(MasterActivity.class, next).setup();
        MasterActivity shell = shellController.get();
        waitFor(() -> page(shell) != null);
        shell.findViewById(com.renrilor.R.id.sidebar_products).performClick();
        waitFor(() -> page(shell) instanceof ProductListingFragment1);
        return shell;
    }

    /** The shell that openProducts started, recreated from its saved state as on a turn of the device. */
    public static MasterActivity recreateShell() {
        MasterActivity shell = shellController.recreate().get();
        idle();
        return shell;
    }

    /** The shell's current page. */
    public static Fragment page(MasterActivity shell) {
        return shell.getSupportFragmentManager().findFragmentById(com.renrilor.R.id.fragment_holder);
    }

    /** A new product (id 0) in stock, as the product page sends it. */
    public static JsonObject product(String name, long price) {
        JsonObject product = new JsonObject();
        product.addProperty("id", 0);
        product.addProperty("name", name);
        product.addProperty("storeSku", "sku-" + price);
        product.addProperty("price", price);
        product.addProperty("stockAvailability", true);
        return product;
    }

    /** Saves a product as the product page sends it (POST v1/Product, id 0 for a new one); returns its id. */
    public static long saveProduct(SellerBackendServer server, JsonObject product) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(server.url() + "/api/v1/Product").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        http.setRequestProperty("Authorization", CoreApp.getInstance().apiToken);
        try (OutputStream out = http.getOutputStream()) {
            out.write(product.toString().getBytes(StandardCharsets.UTF_8));
        }
        String reply = new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        return Long.parseLong(JsonParser.parseString(reply).getAsJsonObject().get("result").getAsString());
    }
}
