package com.garlano.seller.sku.features.fragments.newdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.garlano.seller.baseui.dataservice.proxy.NewProductManager;
import com.garlano.seller.baseui.model.ProductListing;
import com.garlano.seller.core.router.PageNavigator;
import com.garlano.seller.sku.R;
import com.garlano.seller.sku.SkuBackend;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import standin.SellerBackendServer;

/**
 * The product editor, hosted as the router creates its pages (until MasterActivity builds: in a
 * plain FragmentActivity), against the stand-in back end: a seller's product opens with its fields
 * filled, a price under the floor is refused with SKUValidateHelper's message and nothing is sent,
 * and a valid edit is saved, sent back to the list, and listed with its new price.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ProductDetailFragment1Test {
    private SellerBackendServer server;
    private final List<Object[]> backs = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        server = SkuBackend.start();
    }

    @After
    public void stop() throws Exception {
        SkuBackend.stop(server);
    }

    /** A product of the seller's as the editor last sent it (POST v1/Product); returns its id. */
    private long saveProduct() throws Exception {
        JsonObject product = new JsonObject();
        product.addProperty("id", 0);
        product.addProperty("name", "Áo thun nam cổ tròn");
        product.addProperty("storeSku", "AT-001");
        product.addProperty("price", 120000);
        product.addProperty("weight", 200);
        product.addProperty("stockQuantity", 15);
        product.addProperty("stockAvailability", true);
        product.addProperty("cat2Id", 10);
        product.addProperty("cat3Id", 101);
        product.addProperty("cat4Id", 1011);
        product.addProperty("description", "<p>" + "Áo thun cotton 100%, thấm hút mồ hôi, form rộng thoải mái, phù hợp đi học, đi làm và đi chơi cuối tuần. ".repeat(2) + "</p>");
        product.addProperty("productImage", "https://img.example/ao-thun.jpg");
        JsonArray pictures = new JsonArray();
        JsonObject picture = new JsonObject();
        picture.addProperty("pictureURL", "https://img.example/ao-thun.jpg");
        pictures.add(picture);
        product.add("productPictures", pictures);
        return SkuBackend.saveProduct(server, product);
    }

    private ProductDetailFragment1 openEditor(long productId) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PageNavigator router = (PageNavigator) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{PageNavigator.class}, (proxy, method, args) -> {
                    if (method.getName().equals("back") && args != null) backs.add(args);
                    return method.getReturnType() == boolean.class ? false : null;
                });
        ProductDetailFragment1 page = new ProductDetailFragment1();
        page.setRouter(router);
        Bundle args = new Bundle();
        args.putLong("product_id", productId);
        page.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    private static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) return "";
        return ((TextView) toast.getView().findViewById(com.garlano.seller.baseui.R.id.tv_toast)).getText().toString();
    }

    private List<ProductListing> listed() throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        NewProductManager.INSTANCE.getListProduct(1, 20, "1", "", 99, -1, "created_date_desc", "", -1, SkuBackend.callback(result));
        @SuppressWarnings("unchecked")
        List<ProductListing> products = (List<ProductListing>) SkuBackend.await(result);
        return products;
    }

    @Test
    public void aProductOpensFilledARefusedPriceIsNotSentAndAValidEditIsListed() throws Exception {
        long id = saveProduct();
        ProductDetailFragment1 page = openEditor(id);
        EditText price = page.requireView().findViewById(R.id.et_price);
        EditText inventory = page.requireView().findViewById(R.id.etInventoryProductEditing);
        TextView name = page.requireView().findViewById(R.id.txtInputProductName);
        TextView category = page.requireView().findViewById(R.id.txt_category);
        SkuBackend.waitFor(() -> "120,000".equals(price.getText().toString())
                && category.getText().toString().equals("Áo thun nam"));
        assertEquals("Áo thun nam cổ tròn", name.getText().toString());
        assertEquals("AT-001", ((TextView) page.requireView().findViewById(R.id.edt_sku)).getText().toString());
        assertEquals("200", ((TextView) page.requireView().findViewById(R.id.et_weight)).getText().toString());
        assertEquals("15", inventory.getText().toString());

        // under the 8.000đ floor: the rule's message, and nothing goes to the back end
        price.setText("5000");
        assertEquals("5,000", price.getText().toString());
        page.getSActionBarAdapter().doneClicked();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Giá sản phẩm phải lớn hơn 8.000đ và không quá 10 chữ số", latestToast());
        assertTrue(backs.isEmpty());
        assertEquals(120000.0, listed().get(0).getPrice(), 0);

        // a valid price and stock: saved, the page goes back to the list, which lists the new price
        price.setText("150000");
        inventory.setText("20");
        page.getSActionBarAdapter().doneClicked();
        SkuBackend.waitFor(() -> !backs.isEmpty());
        assertEquals("create_product_event", backs.get(0)[0]);
        ProductListing listing = listed().get(0);
        assertEquals(id, listing.getId());
        assertEquals("Áo thun nam cổ tròn", listing.getName());
        assertEquals(150000.0, listing.getPrice(), 0);
    }
}
