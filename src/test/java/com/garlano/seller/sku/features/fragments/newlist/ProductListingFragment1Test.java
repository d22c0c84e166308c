package com.garlano.seller.sku.features.fragments.newlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlano.seller.baseui.dataservice.proxy.NewProductManager;
import com.garlano.seller.baseui.model.ProductListing;
import com.garlano.seller.sku.R;
import com.garlano.seller.sku.SkuBackend;
import com.google.gson.Gson;
import com.garlano.seller.sku.features.fragments.WebActivity;
import com.renrilor.MasterActivity;
import com.renrilor.view.chat.XmppChat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import io.flutter.embedding.android.FlutterFragment;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import standin.SellerBackendServer;
import vn.garlano.video_sku_sdk.data.object.RecordsObject;
import vn.garlano.video_sku_sdk.ui.add_video_activity.AddVideoActivity;

/**
 * The product list, opened from the shell's drawer (MasterActivity, its router), against the
 * stand-in back end: the seller's products are listed newest first, the stock swipe action turns a
 * product off, and the create button opens the Flutter product form (SellerFlutterActivity on the
 * Flutter stand-in), whose SKU channel bridges to the video SDK, opens the help page (WebActivity)
 * and closes the form once created.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ProductListingFragment1Test {
    private static final String SKU_CHANNEL = "com.garlano.flutter.io/channel/sku";
    /** The Dart side's answer slot (the host answers none of these calls). */
    private static final MethodChannel.Result DART_RESULT = new MethodChannel.Result() {
        @Override
        public void success(Object result) {
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
        }

        @Override
        public void notImplemented() {
        }
    };
    private SellerBackendServer server;

    @Before
    public void signIn() throws Exception {
        server = SkuBackend.start();
    }

    @After
    public void stop() throws Exception {
        XmppChat.getInstance().logout();
        SkuBackend.stop(server);
    }

    /** Saves a product as the product page sends it (POST v1/Product), returns its id. */
    private long saveProduct(String name, long price) throws Exception {
        return SkuBackend.saveProduct(server, SkuBackend.product(name, price));
    }

    private static String name(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.itemProduct_textView_name)).getText().toString();
    }

    @Test
    public void theDrawerListsTheProductsTurnsOneOffAndCreatesInFlutter() throws Exception {
        saveProduct("Áo thun", 120000);
        long newest = saveProduct("Quần jean", 350000);

        MasterActivity shell = SkuBackend.openProducts();
        ProductListingFragment1 page = (ProductListingFragment1) SkuBackend.page(shell);
        RecyclerView list = page.requireView().findViewById(R.id.productListing_recyclerView_listProduct);
        SkuBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        assertEquals("Quần jean", name(list, 0));

        // the stock swipe action turns the product off: it leaves the in-stock list
        list.getChildAt(0).findViewById(R.id.swipeItem_relativeLayout_statusUpdate).performClick();
        SkuBackend.waitFor(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        assertEquals("Áo thun", name(list, 0));
        AtomicReference<Object> result = new AtomicReference<>();
        NewProductManager.INSTANCE.getListProduct(1, 20, "0", "", 99, -1, "created_date_desc", "", -1, SkuBackend.callback(result));
        List<?> outOfStock = (List<?>) SkuBackend.await(result);
        assertEquals(1, outOfStock.size());
        assertEquals(newest, ((ProductListing) outOfStock.get(0)).getId());

        // create: the Flutter form, whose SKU channel opens the video SDK's picker and hands the
        // picked video on to Dart, and closes the form once the product is created
        page.requireView().findViewById(R.id.productListing_imageView_createProduct).performClick();
        Intent create = shadowOf(shell).getNextStartedActivity();
        assertEquals(SellerFlutterActivity.class.getName(), create.getComponent().getClassName());
        SellerFlutterActivity flutter = Robolectric.buildActivity(SellerFlutterActivity.class, create).setup().get();
        DartExecutor dart = ((FlutterFragment) flutter.getSupportFragmentManager().findFragmentByTag("SellerFlutterActivity"))
                .getFlutterEngine().getDartExecutor();
        dart.callFromDart(SKU_CHANNEL, new MethodCall("actionShowGalleryVideoCollection", null), DART_RESULT);
        Intent picker = shadowOf(flutter).getNextStartedActivity();
        assertEquals(AddVideoActivity.class.getName(), picker.getComponent().getClassName());
        RecordsObject video = new Gson().fromJson("{\"sellerVideoId\":\"v-7\",\"thumbnailUrl\":\"/videos/v-7.jpg\"}", RecordsObject.class);
        shadowOf(flutter).receiveResult(picker, 0, new Intent().putExtra("VIDEO_OBJECT", video));
        List<MethodCall> sent = dart.getSentToDart(SKU_CHANNEL);
        assertEquals("addVideo", sent.get(sent.size() - 1).method);
        assertEquals("v-7", ((Map<?, ?>) sent.get(sent.size() - 1).arguments).get("sellerVideoId"));
        // its FAQ call opens the help page in WebActivity
        ArrayList<Map<String, String>> faq = new ArrayList<>(List.of(Map.of("deeplink", "https://help.shop.example/sku")));
        dart.callFromDart(SKU_CHANNEL, new MethodCall("actionFAQSku", faq), DART_RESULT);
        Intent help = shadowOf(flutter).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), help.getComponent().getClassName());
        WebActivity web = Robolectric.buildActivity(WebActivity.class, help).setup().get();
        assertEquals("https://help.shop.example/sku", shadowOf((WebView) web.findViewById(R.id.wvWeb)).getLastLoadedUrl());
        dart.callFromDart(SKU_CHANNEL, new MethodCall("createSkuSuccess", null), DART_RESULT);
        assertTrue(flutter.isFinishing());
    }
}
