package com.garlano.seller.sku.features.fragments.newlist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garlano.seller.baseui.dataservice.proxy.NewProductManager;
import com.garlano.seller.baseui.model.ProductListing;
import com.garlano.seller.core.CoreApp;
import com.garlano.seller.core.router.PageNavigator;
import com.garlano.seller.sku.R;
import com.garlano.seller.sku.SkuBackend;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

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
        server = SkuBackend.start();
        CoreApp.getInstance().getSessionManager().setLoggedIn(true); // what the list reads as signed in
    }

    @After
    public void stop() throws Exception {
        SkuBackend.stop(server);
    }

    /** Saves a product as the product page sends it (POST v1/Product), returns its id. */
    private long saveProduct(String name, long price) throws Exception {
        JsonObject product = new JsonObject();
        product.addProperty("id", 0);
        product.addProperty("name", name);
        product.addProperty("storeSku", "sku-" + price);
        product.addProperty("price", price);
        product.addProperty("stockAvailability", true);
        return SkuBackend.saveProduct(server, product);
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
        SkuBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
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
        SkuBackend.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Áo thun", ((TextView) list.getChildAt(0).findViewById(R.id.itemProduct_textView_name)).getText().toString());
        AtomicReference<Object> result = new AtomicReference<>();
        NewProductManager.INSTANCE.getListProduct(1, 20, "0", "", 99, -1, "created_date_desc", "", -1, SkuBackend.callback(result));
        List<?> outOfStock = (List<?>) SkuBackend.await(result);
        assertEquals(1, outOfStock.size());
        assertEquals(newest, ((ProductListing) outOfStock.get(0)).getId());
    }
}
