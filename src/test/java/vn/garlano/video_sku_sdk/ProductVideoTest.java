/*
 * Drives the product editor against a local SellerBackendServer that SkuBackend starts fresh for
 * each test. saveProduct stores a product with one picture, and openEditor hosts the editor on it.
 * addMedia taps the add cell and one button of its media dialog. The test then runs the video
 * screen that was started, and answerAndSave hands that screen's result back to the editor, saves,
 * and polls the product until it carries a seller video id. The two tests differ only in the
 * dialog button pressed and how the started screen produces its answer.
 */
package vn.garlano.video_sku_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garlano.seller.core.CoreApp;
import com.garlano.seller.core.router.PageNavigator;
import com.garlano.seller.sku.SkuBackend;
import com.garlano.seller.sku.features.fragments.newdetail.ProductDetailFragment1;
import com.google.gson.JsonArray;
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
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import standin.SellerBackendServer;
import vn.garlano.video_sku_sdk.ui.activity_seller_upload.SellerUploadActivity;
import vn.garlano.video_sku_sdk.ui.add_video_activity.AddVideoActivity;
import vn.garlano.video_sku_sdk.ui.custom_view.CustomEditText;
import vn.garlano.video_sku_sdk.ui.play_video_seller.PlayVideoSellerFragment;

/**
 * The product editor (ProductDetailFragment1) takes a video through the navigator SApplication
 * hands on, and the saved product carries its seller video id: its add cell's media dialog opens
 * the collection picker (openVideoDialog; the picked video comes back as "VIDEO_OBJECT") or the
 * seller upload (recordVideo: a device video, its title and description; "VIDEO_ID_UPLOADED").
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ProductVideoTest {
    /**
     * Set in signIn; SkuBackend uses it to save products and to stop, and its url() roots every
     * direct HTTP call.
     */
    private SellerBackendServer server;

    @Before
    public void signIn() throws Exception {
        server = SkuBackend.start();
    }

    @After
    public void stop() throws Exception {
        SkuBackend.stop(server);
    }

    /**
     * Runs one request on a fresh OkHttpClient and returns the body as text; try-with-resources
     * closes the response. The status code is not checked, so an error body comes back like any
     * other.
     */
    private String call(Request.Builder request) throws Exception {
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return response.body().string();
        }
    }

    /** A product of the seller's with one picture, as the editor last sent it; returns its id. */
    private long saveProduct() throws Exception {
        // The id sent here is 0; the id SkuBackend.saveProduct returns is the one later used to
        // open the editor and to read the product back.
        JsonObject product = new JsonObject();
        product.addProperty("id", 0);
        product.addProperty("name", "Giày chạy bộ");
        product.addProperty("price", 450000);
        product.addProperty("weight", 500);
        product.addProperty("stockQuantity", 5);
        product.addProperty("stockAvailability", true);
        product.addProperty("cat2Id", 10);
        product.addProperty("cat3Id", 101);
        product.addProperty("cat4Id", 1011);
        // The description is the same sentence twice inside one paragraph tag, built with
        // String.repeat.
        product.addProperty("description", "<p>" + "Giày chạy bộ nhẹ, đế êm, thoáng khí, phù hợp chạy đường dài và tập luyện hằng ngày. ".repeat(2) + "</p>");
        JsonArray pictures = new JsonArray();
        JsonObject picture = new JsonObject();
        picture.addProperty("pictureURL", "https://img.example/giay.jpg");
        pictures.add(picture);
        product.add("productPictures", pictures);
        return SkuBackend.saveProduct(server, product);
    }

    /** The editor on that product, hosted as the router creates its pages. */
    private ProductDetailFragment1 openEditor(FragmentActivity host, long productId) throws Exception {
        ProductDetailFragment1 page = new ProductDetailFragment1();
        // The router is a dynamic proxy that ignores every call: methods returning boolean answer
        // false and the rest null. Navigation requests from the editor therefore go nowhere, and
        // the test drives the video screens itself.
        page.setRouter((PageNavigator) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{PageNavigator.class},
                (proxy, method, args) -> method.getReturnType() == boolean.class ? false : null));
        Bundle args = new Bundle();
        args.putLong("product_id", productId);
        page.setArguments(args);
        // commitNow attaches the editor synchronously under the activity's content view, so
        // requireView works on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        RecyclerView media = page.requireView().findViewById(com.garlano.seller.sku.R.id.grid_product_imgs);
        // Two items are the loaded picture and the add cell; addMedia relies on the add cell being
        // at position 1.
        SkuBackend.waitFor(() -> media.getAdapter() != null && media.getAdapter().getItemCount() == 2);
        return page;
    }

    /** Taps the picture row's add cell, then that button of its media dialog; returns what it started. */
    private static Intent addMedia(FragmentActivity host, ProductDetailFragment1 page, int button) throws Exception {
        RecyclerView media = page.requireView().findViewById(com.garlano.seller.sku.R.id.grid_product_imgs);
        // A RecyclerView binds no view holders until it is measured and laid out, so the grid is
        // given a fixed size first.
        VideoLibraryTest.layout(media);
        SkuBackend.waitFor(() -> media.findViewHolderForAdapterPosition(1) != null);
        media.findViewHolderForAdapterPosition(1).itemView.findViewById(com.garlano.seller.sku.R.id.tb_pic_add).performClick();
        // The latest alert dialog is the media dialog the add cell just opened; the button id
        // passed in chooses between the collection picker and the seller upload.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(button).performClick();
        // getNextStartedActivity removes the intent from the host's queue, so each started screen
        // is returned once.
        return shadowOf(host).getNextStartedActivity();
    }

    /**
     * Hands the video screen's answer back to the editor, which keeps the video beside its picture;
     * saves the product and returns the seller video id it was saved with.
     */
    private String answerAndSave(FragmentActivity host, Intent started, Activity answered, ProductDetailFragment1 page, long productId) throws Exception {
        // The result code and intent the answered activity set before finishing are delivered to
        // the host as the result of the started intent; idling the main looper lets the editor
        // handle them.
        shadowOf(host).receiveResult(started, shadowOf(answered).getResultCode(), shadowOf(answered).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView media = page.requireView().findViewById(com.garlano.seller.sku.R.id.grid_product_imgs);
        // Two items before the answer plus the new video gives three.
        assertEquals(3, media.getAdapter().getItemCount());
        // The save may reach the server after doneClicked returns, so the product is read back by
        // polling rather than once.
        page.getSActionBarAdapter().doneClicked();
        AtomicReference<String> video = new AtomicReference<>();
        SkuBackend.waitFor(() -> {
            try {
                // This product endpoint takes apiToken bare in Authorization, while the video
                // endpoints in this file send "Bearer " plus the session token.
                JsonObject saved = JsonParser.parseString(call(new Request.Builder().url(server.url() + "/api/v1/Product/" + productId)
                        .header("Authorization", CoreApp.getInstance().apiToken))).getAsJsonObject().getAsJsonObject("result");
                // A product with no sendoVideo array, or whose first entry lacks sellerVideoId,
                // leaves video null and the poll goes on.
                JsonObject sent = saved.has("sendoVideo") ? saved.getAsJsonArray("sendoVideo").get(0).getAsJsonObject() : new JsonObject();
                if (sent.has("sellerVideoId")) video.set(sent.get("sellerVideoId").getAsString());
            } catch (Exception e) {
                // BooleanSupplier cannot throw checked exceptions, so a failed call is rethrown as
                // AssertionError and fails the test at once.
                throw new AssertionError(e);
            }
            return video.get() != null;
        });
        return video.get();
    }

    /** The seller's collection holds one video, under the token the product screens hand the navigator; returns its id. */
    private String collectionVideo() throws Exception {
        // The upload goes in under the session manager's token, so it lands in the seller
        // collection that the editor's picker reads.
        String token = CoreApp.getInstance().getSessionManager().getToken();
        RequestBody upload = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("title", "giay").addFormDataPart("description", "")
                .addFormDataPart("file", "giay.mp4", RequestBody.create(MediaType.parse("video/mp4"), "shoe video"))
                .build();
        // The reply wraps the new video in "data"; its sellerVideoId is what the first test
        // expects on the saved product.
        return JsonParser.parseString(call(new Request.Builder().url(server.url() + "/v2/videos/upload")
                .header("Authorization", "Bearer " + token).post(upload))).getAsJsonObject()
                .getAsJsonObject("data").get("sellerVideoId").getAsString();
    }

    /** The collection picker that was started: picks its one video and answers. */
    private static AddVideoActivity pickTheVideo(Intent started) throws Exception {
        assertEquals(AddVideoActivity.class.getName(), started.getComponent().getClassName());
        // setup takes the picker through create, start and resume with the intent the editor
        // started it with.
        AddVideoActivity picker = Robolectric.buildActivity(AddVideoActivity.class, started).setup().get();
        RecyclerView list = picker.findViewById(R.id.listAddVideo);
        // Waits for the one uploaded video, then lays the list out so that its row exists as a
        // child view.
        SkuBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        VideoLibraryTest.layout(list);
        SkuBackend.waitFor(() -> list.getChildCount() == 1);
        // Ticks the row's checkbox; searchButton then confirms the choice and finishes the picker
        // with the picked video as its result.
        list.getChildAt(0).findViewById(R.id.cbChoose).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        picker.findViewById(R.id.searchButton).performClick();
        assertTrue(picker.isFinishing());
        return picker;
    }

    @Test
    public void theEditorTakesAVideoFromTheCollectionAndSavesItWithTheProduct() throws Exception {
        long productId = saveProduct();
        String videoId = collectionVideo();

        // "add video" of the media dialog opens the collection picker
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ProductDetailFragment1 page = openEditor(host, productId);
        Intent started = addMedia(host, page, com.garlano.seller.sku.R.id.btnAddVideo);
        AddVideoActivity picker = pickTheVideo(started);
        // The id the picker answered with must be the one stored on the saved product.
        assertEquals(videoId, answerAndSave(host, started, picker, page, productId));
    }

    @Test
    public void theEditorTakesAVideoTheSellerUploadsFromTheDevice() throws Exception {
        long productId = saveProduct();
        // The file is 30 s long at 720x1280; its media store row stores the same length in
        // milliseconds, 30000.
        String path = VideoLibraryTest.video("run.mp4", 30, 720, 1280);
        // DeviceVideos.rows is static and shared with VideoLibraryTest, so it is emptied before
        // this test's one row is added.
        VideoLibraryTest.DeviceVideos.rows.clear();
        VideoLibraryTest.DeviceVideos.rows.add(new Object[]{path, "30000"});
        // Registers the test provider under the media store authority, so the upload screen's
        // device query reads that row.
        Robolectric.setupContentProvider(VideoLibraryTest.DeviceVideos.class, MediaStore.AUTHORITY);
        // Camera and media read permissions are granted up front, so no permission prompt stands
        // between the upload screen and its grid.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_MEDIA_VIDEO,
                android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_AUDIO);

        // the media dialog's gallery button opens the seller upload, on the device's videos
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ProductDetailFragment1 page = openEditor(host, productId);
        Intent started = addMedia(host, page, com.garlano.seller.sku.R.id.btnAddVideoGallery);
        assertEquals(SellerUploadActivity.class.getName(), started.getComponent().getClassName());
        SellerUploadActivity upload = Robolectric.buildActivity(SellerUploadActivity.class, started).setup().get();
        NavHostFragment nav = (NavHostFragment) upload.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        RecyclerView grid = nav.getChildFragmentManager().getPrimaryNavigationFragment().requireView().findViewById(R.id.recyclerView);
        // Two items for one device video; the video is at position 1, the cell tapped below.
        SkuBackend.waitFor(() -> grid.getAdapter().getItemCount() == 2);
        VideoLibraryTest.layout(grid);
        SkuBackend.waitFor(() -> grid.findViewHolderForAdapterPosition(1) != null);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();

        // done (a tap within 3 s of the last is dropped): the player, with a title and a description
        View done = upload.getSupportActionBar().getCustomView().findViewById(R.id.btnDone);
        SkuBackend.waitFor(() -> {
            // Taps again only while the player is not yet the current page, because a tap inside
            // the window is dropped; once the player shows, no further tap is made.
            if (!(nav.getChildFragmentManager().getPrimaryNavigationFragment() instanceof PlayVideoSellerFragment)) done.performClick();
            return nav.getChildFragmentManager().getPrimaryNavigationFragment() instanceof PlayVideoSellerFragment
                    && nav.getChildFragmentManager().getPrimaryNavigationFragment().getView() != null;
        });
        View player = nav.getChildFragmentManager().getPrimaryNavigationFragment().requireView();
        ((CustomEditText) player.findViewById(R.id.edtTitle)).getValueInput().setText("red shoes");
        ((EditText) player.findViewById(R.id.edtDescription)).setText("size 40");
        // Uploading finishes the upload activity, and the wait on isFinishing marks the point
        // where its result is set.
        player.findViewById(R.id.uploadButton).performClick();
        SkuBackend.waitFor(upload::isFinishing);

        String token = CoreApp.getInstance().getSessionManager().getToken();
        // Lists the seller's videos with the session token and reads the first record as this
        // upload.
        JsonObject listed = JsonParser.parseString(call(new Request.Builder().url(server.url() + "/v2/videos?page=0&pageSize=20")
                .header("Authorization", "Bearer " + token))).getAsJsonObject().getAsJsonObject("data")
                .getAsJsonArray("records").get(0).getAsJsonObject();
        assertEquals("red shoes", listed.get("title").getAsString());
        assertEquals("size 40", listed.get("description").getAsString());
        // The upload activity's own result goes back to the editor, and the id saved with the
        // product must match the one the server listed.
        assertEquals(listed.get("sellerVideoId").getAsString(), answerAndSave(host, started, upload, page, productId));
    }
}
