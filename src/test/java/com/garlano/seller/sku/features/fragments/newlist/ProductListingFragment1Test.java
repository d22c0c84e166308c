package com.garlano.seller.sku.features.fragments.newlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garlano.seller.baseui.dataservice.proxy.NewProductManager;
import com.garlano.seller.baseui.framework.managers.NoneUserManager;
import com.garlano.seller.baseui.model.ProductListing;
import com.garlano.seller.core.CoreApp;
import com.garlano.seller.core.DefineManager;
import com.garlano.seller.core.callback.ResultCallback2;
import com.garlano.seller.core.router.PageNavigator;
import com.garlano.seller.sku.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import standin.SellerBackendServer;

/**
 * The product list, hosted as the router creates its pages (until MasterActivity builds: in a plain
 * FragmentActivity), against the stand-in back end: the seller's products are listed newest first,
 * a row opens the product page, and the stock swipe action turns a product off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ProductListingFragment1Test {
    private SellerBackendServer server;
    private final List<Object[]> routes = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        server = SellerBackendServer.start(0);
        System.setProperty(DefineManager.BACKEND_URL_PROPERTY, server.url());
        AtomicReference<Object> result = new AtomicReference<>();
        NoneUserManager.getInstance().getAccessToken("seller.demo", "Demo@2024", callback(result));
        CoreApp.getInstance().getSessionManager().setSendoToken((String) await(result));
        NoneUserManager.getInstance().loginV2(RuntimeEnvironment.getApplication(), "seller.demo", "Demo@2024", callback(result));
        await(result);
        CoreApp.getInstance().getSessionManager().setLoggedIn(true); // what the list reads as signed in
    }

    @After
    public void stop() {
        System.clearProperty(DefineManager.BACKEND_URL_PROPERTY);
        server.stop();
    }

    private static <T> ResultCallback2<T> callback(AtomicReference<Object> result) {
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

    private static Object await(AtomicReference<Object> result) throws Exception {
        waitFor(() -> result.get() != null);
        Object value = result.getAndSet(null);
        if (value instanceof AssertionError) throw (AssertionError) value;
        return value;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Saves a product as the product page sends it (POST v1/Product), returns its id. */
    private long saveProduct(String name, long price) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(server.url() + "/api/v1/Product").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        http.setRequestProperty("Authorization", CoreApp.getInstance().apiToken);
        JsonObject product = new JsonObject();
        product.addProperty("id", 0);
        product.addProperty("name", name);
        product.addProperty("storeSku", "sku-" + price);
        product.addProperty("price", price);
        product.addProperty("stockAvailability", true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(product.toString().getBytes(StandardCharsets.UTF_8));
        }
        String reply = new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        return Long.parseLong(JsonParser.parseString(reply).getAsJsonObject().get("result").getAsString());
    }

    private ProductListingFragment1 openList() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PageNavigator router = (PageNavigator) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{PageNavigator.class}, (proxy, method, args) -> {
                    if (method.getName().equals("startRoute")) routes.add(args);
                    return method.getReturnType() == boolean.class ? false : null;
                });
        ProductListingFragment1 page = new ProductListingFragment1();
        page.setRouter(router);
        page.setArguments(new Bundle());
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    private static RecyclerView list(ProductListingFragment1 page) {
        return page.requireView().findViewById(R.id.productListing_recyclerView_listProduct);
    }

    /**
     * One page per test class: the app's ThreadUtils keeps one main-thread handler for the process,
     * so a second page in another test of the same run would not start.
     */
    @Test
    public void listsTheSellersProductsOpensOneAndTurnsOneOff() throws Exception {
        saveProduct("Áo thun", 120000);
        long newest = saveProduct("Quần jean", 350000);

        ProductListingFragment1 page = openList();
        RecyclerView list = list(page);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        TextView firstName = list.getChildAt(0).findViewById(R.id.itemProduct_textView_name);
        assertEquals("Quần jean", firstName.getText().toString());

        // a row opens the product page with its id
        list.getChildAt(0).findViewById(R.id.itemProduct_linearLayout_content).performClick();
        assertEquals("ProductDetailFragment1.class", routes.get(0)[0]);
        assertEquals(newest, ((Bundle) routes.get(0)[1]).getLong("product_id"));

        // the stock swipe action turns the product off: it leaves the in-stock list
        list.getChildAt(0).findViewById(R.id.swipeItem_relativeLayout_statusUpdate).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Áo thun", ((TextView) list.getChildAt(0).findViewById(R.id.itemProduct_textView_name)).getText().toString());
        AtomicReference<Object> result = new AtomicReference<>();
        NewProductManager.INSTANCE.getListProduct(1, 20, "0", "", 99, -1, "created_date_desc", "", -1, callback(result));
        List<?> outOfStock = (List<?>) await(result);
        assertEquals(1, outOfStock.size());
        assertEquals(newest, ((ProductListing) outOfStock.get(0)).getId());
    }
}
