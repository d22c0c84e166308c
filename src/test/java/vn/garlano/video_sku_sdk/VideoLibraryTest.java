package vn.garlano.video_sku_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garlano.seller.baseui.VideoSKUClientInformation;
import com.garlano.seller.core.DefineManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.gowtham.library.ui.ActVideoTrimmer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import standin.SellerBackendServer;
import vn.garlano.video_sku_sdk.data.object.RecordsObject;
import vn.garlano.video_sku_sdk.ui.activity.MainActivity;
import vn.garlano.video_sku_sdk.ui.activity_seller_upload.SellerUploadActivity;
import vn.garlano.video_sku_sdk.ui.add_video_activity.AddVideoActivity;
import vn.garlano.video_sku_sdk.ui.gallery_seller.gallery.GallerySellerFragment;
import vn.garlano.video_sku_sdk.ui.play_video_seller.PlayVideoSellerFragment;
import vn.garlano.video_sku_sdk.data.object.CategoryUploadObject;
import vn.garlano.video_sku_sdk.data.object.VideoChooseObject;
import vn.garlano.video_sku_sdk.ui.bottom_sheet_storage.StorageViewBottomSheet;
import vn.garlano.video_sku_sdk.ui.category.CategoryFragment;
import vn.garlano.video_sku_sdk.ui.list.ListVideoFragmentDirections;
import vn.garlano.video_sku_sdk.ui.play_video.PlayVideoFragment;
import vn.garlano.video_sku_sdk.ui.upload_multi_file.MultiUploadFragment;
import vn.garlano.video_sku_sdk.ui.upload_multi_file.UploadVideoAdapter;

/**
 * The video SDK's jobs through the navigator that SApplication hands to VideoSKUClientInformation,
 * on the stand-in back end: the library's list and search, picking one video for a product
 * (openVideoDialog, "VIDEO_OBJECT"), and the seller upload flow (recordVideo) with its size and
 * duration checks, a title and a description.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class VideoLibraryTest {
    private SellerBackendServer server;
    private String token;

    @Before
    public void start() throws Exception {
        server = SellerBackendServer.start(0);
        System.setProperty(DefineManager.BACKEND_URL_PROPERTY, server.url());
        token = server.issueToken("seller");
    }

    @After
    public void stop() {
        System.clearProperty(DefineManager.BACKEND_URL_PROPERTY);
        server.stop();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** Uploads a video for the signed-in seller straight to the stand-in, as another device would. */
    private JsonObject upload(String title, String content) throws Exception {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("title", title)
                .addFormDataPart("description", "")
                .addFormDataPart("file", title + ".mp4", RequestBody.create(MediaType.parse("video/mp4"), content))
                .build();
        Request request = new Request.Builder().url(server.url() + "/v2/videos/upload")
                .header("Authorization", "Bearer " + token).post(body).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    private JsonObject list(String query) throws Exception {
        Request request = new Request.Builder().url(server.url() + "/v2/videos?page=0&pageSize=20&query=" + query)
                .header("Authorization", "Bearer " + token).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonObject("data");
        }
    }

    /** A host screen with a fragment, as the product editor calls the navigator from one. */
    private Fragment hostFragment() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "host").commitNow();
        return fragment;
    }

    /** A video file whose metadata (length, picture size) the platform's retriever reports. */
    private static String video(String name, long seconds, int width, int height) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), ("video " + name).getBytes());
        ShadowMediaMetadataRetriever.addMetadata(file.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(seconds * 1000));
        ShadowMediaMetadataRetriever.addMetadata(file.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, String.valueOf(width));
        ShadowMediaMetadataRetriever.addMetadata(file.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf(height));
        return file.getAbsolutePath();
    }

    private static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toast_text)).getText().toString();
    }

    @Test
    public void libraryListsAndSearchesTheSellersVideos() throws Exception {
        upload("beach day", "first video");
        upload("city night", "second video");

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppNavigator navigator = VideoSKUClientInformation.getVideoSKUClient();
        navigator.openMainActivity(host, token);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());

        MainActivity library = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        RecyclerView paged = library.findViewById(R.id.categoryList);
        waitFor(() -> paged.getAdapter() != null && paged.getAdapter().getItemCount() == 2);

        EditText search = library.getSupportActionBar().getCustomView().findViewById(R.id.edtSearchInput);
        search.setText("beach");
        RecyclerView results = library.findViewById(R.id.videoList);
        waitFor(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == 1);
        layout(results);
        waitFor(() -> results.getChildCount() == 1);
        TextView title = results.getChildAt(0).findViewById(R.id.tvTitle);
        assertEquals("beach day", title.getText().toString());

        // the storage sheet: what the two files take of the seller's 1 GB
        library.findViewById(R.id.storageButton).performClick();
        androidx.fragment.app.FragmentManager sheets = current(library).getParentFragmentManager();
        waitFor(() -> sheets.findFragmentByTag("VideoSdk") instanceof StorageViewBottomSheet
                && sheets.findFragmentByTag("VideoSdk").getView() != null
                && ((TextView) sheets.findFragmentByTag("VideoSdk").requireView().findViewById(R.id.messageText)).getText().length() > 0);
        TextView used = sheets.findFragmentByTag("VideoSdk").requireView().findViewById(R.id.messageText);
        assertEquals(library.getString(R.string.used_storage_str, "0.00 MB", "1.00 GB"), used.getText().toString());
    }

    private MainActivity openLibrary() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VideoSKUClientInformation.getVideoSKUClient().openMainActivity(host, token);
        return Robolectric.buildActivity(MainActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    private static Fragment current(FragmentActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static VideoChooseObject device(String name, String content) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), content.getBytes());
        VideoChooseObject video = new VideoChooseObject();
        video.setVideoId(name);
        video.setHlsUrl(file.getAbsolutePath());
        video.setThumbnailUrl("30000");
        return video;
    }

    @Test
    public void chosenDeviceVideosUploadEachWithItsOwnRowState() throws Exception {
        MainActivity library = openLibrary();
        VideoChooseObject good = device("garden.mp4", "garden video");
        VideoChooseObject empty = device("empty.mp4", "");
        Bundle args = new Bundle();
        args.putParcelableArray("listVideoChoose", new VideoChooseObject[]{good, empty});
        NavHostFragment.findNavController(current(library)).navigate(R.id.multiUploadFragment, args);
        waitFor(() -> current(library) instanceof MultiUploadFragment);
        MultiUploadFragment upload = (MultiUploadFragment) current(library);
        RecyclerView rows = upload.requireView().findViewById(R.id.recyclerView);

        // each row ends in its own state: 100 uploaded, -1 failed (the stand-in refuses an empty file)
        UploadVideoAdapter adapter = (UploadVideoAdapter) rows.getAdapter();
        waitFor(() -> good.getDurationInMs() == 100 && empty.getDurationInMs() == -1);
        assertEquals(2, adapter.getItemCount());
        JsonObject listed = list("");
        assertEquals(1, listed.get("total").getAsInt());
        assertEquals("garden.mp4", listed.getAsJsonArray("records").get(0).getAsJsonObject().get("title").getAsString());
    }

    @Test
    public void playerRenamesAVideo() throws Exception {
        JsonObject video = upload("draft", "video").getAsJsonObject("data");
        MainActivity library = openLibrary();
        RecordsObject record = new com.google.gson.Gson().fromJson(video, RecordsObject.class);
        NavHostFragment.findNavController(current(library)).navigate(ListVideoFragmentDirections.actionToPlayVideo(true, true, record));
        waitFor(() -> current(library) instanceof PlayVideoFragment && current(library).getView() != null);
        View page = current(library).requireView();
        ((vn.garlano.video_sku_sdk.ui.custom_view.CustomEditText) page.findViewById(R.id.edtTitle)).getValueInput().setText("final cut");
        page.findViewById(R.id.uploadButton).performClick();
        waitFor(() -> {
            try {
                return "final cut".equals(list("").getAsJsonArray("records").get(0).getAsJsonObject().get("title").getAsString());
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void recordingFromTheChooseSheetOpensThePlayer() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA_ANY, true);
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_MEDIA_VIDEO,
                android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_AUDIO,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        android.content.pm.ResolveInfo camera = new android.content.pm.ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Recorder";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(android.provider.MediaStore.ACTION_VIDEO_CAPTURE), camera);

        MainActivity library = openLibrary();
        library.findViewById(R.id.chooseButton).performClick();
        androidx.fragment.app.FragmentManager sheets = current(library).getParentFragmentManager();
        waitFor(() -> sheets.findFragmentByTag("VideoSdk") != null && sheets.findFragmentByTag("VideoSdk").getView() != null);
        sheets.findFragmentByTag("VideoSdk").requireView().findViewById(R.id.firstOption).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // the camera app records at most 60 s and 500 MB
        Intent record = shadowOf(library).getNextStartedActivity();
        assertEquals(android.provider.MediaStore.ACTION_VIDEO_CAPTURE, record.getAction());
        assertEquals(60, record.getIntExtra(android.provider.MediaStore.EXTRA_DURATION_LIMIT, 0));
        assertEquals(524288000L, record.getLongExtra(android.provider.MediaStore.EXTRA_SIZE_LIMIT, 0));

        String recorded = video("recorded.mp4", 20, 720, 1280);
        shadowOf(library).receiveResult(record, Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(new File(recorded))));
        waitFor(() -> current(library) instanceof PlayVideoFragment);
    }

    @Test
    public void categoryPickerListsAndSearchesTheCatalogue() throws Exception {
        MainActivity library = openLibrary();
        CategoryFragment picker = new CategoryFragment();
        Bundle args = new Bundle();
        args.putSerializable("categoryUploadObject", new CategoryUploadObject());
        picker.setArguments(args);
        library.getSupportFragmentManager().beginTransaction().add(picker, "category").commitNow();
        RecyclerView level1 = picker.requireView().findViewById(R.id.level1);
        RecyclerView level2 = picker.requireView().findViewById(R.id.level2);
        waitFor(() -> level1.getAdapter() != null && level1.getAdapter().getItemCount() == 2);
        // the first top category's children come next
        waitFor(() -> level2.getAdapter() != null && level2.getAdapter().getItemCount() > 0);
    }

    @Test
    public void productEditorPicksOneVideoFromTheCollection() throws Exception {
        String id = upload("shoes", "shoe video").getAsJsonObject("data").get("sellerVideoId").getAsString();
        Fragment editor = hostFragment();
        VideoSKUClientInformation.getVideoSKUClient().openVideoDialog(editor, 0, "", token);
        Intent started = shadowOf(editor.getActivity()).getNextStartedActivity();
        assertEquals(AddVideoActivity.class.getName(), started.getComponent().getClassName());

        AddVideoActivity picker = Robolectric.buildActivity(AddVideoActivity.class, started).setup().get();
        RecyclerView list = picker.findViewById(R.id.listAddVideo);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        layout(list);
        waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.cbChoose).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        picker.findViewById(R.id.searchButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(picker.isFinishing());
        RecordsObject picked = (RecordsObject) shadowOf(picker).getResultIntent().getSerializableExtra("VIDEO_OBJECT");
        assertEquals(id, picked.getSellerVideoId());
    }

    private GallerySellerFragment openSellerUpload() throws Exception {
        Fragment editor = hostFragment();
        VideoSKUClientInformation.getVideoSKUClient().recordVideo(editor, 1, token);
        Intent started = shadowOf(editor.getActivity()).getNextStartedActivity();
        assertEquals(SellerUploadActivity.class.getName(), started.getComponent().getClassName());
        SellerUploadActivity upload = Robolectric.buildActivity(SellerUploadActivity.class, started).setup().get();
        NavHostFragment host = (NavHostFragment) upload.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return (GallerySellerFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void sellerUploadsARecordedVideoWithTitleAndDescription() throws Exception {
        GallerySellerFragment gallery = openSellerUpload();
        SellerUploadActivity activity = (SellerUploadActivity) gallery.getActivity();
        gallery.validateAndTrimVideo(activity, video("clip.mp4", 30, 720, 1280));
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        waitFor(() -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof PlayVideoSellerFragment);
        View page = host.getChildFragmentManager().getPrimaryNavigationFragment().requireView();

        ((vn.garlano.video_sku_sdk.ui.custom_view.CustomEditText) page.findViewById(R.id.edtTitle)).getValueInput().setText("red shoes");
        ((EditText) page.findViewById(R.id.edtDescription)).setText("size 40");
        page.findViewById(R.id.uploadButton).performClick();

        waitFor(activity::isFinishing);
        JsonObject listed = list("").getAsJsonArray("records").get(0).getAsJsonObject();
        assertEquals("red shoes", listed.get("title").getAsString());
        assertEquals("size 40", listed.get("description").getAsString());
        assertEquals(1, shadowOf(activity).getResultCode());
        assertEquals(listed.get("sellerVideoId").getAsString(), shadowOf(activity).getResultIntent().getStringExtra("VIDEO_ID_UPLOADED"));
    }

    @Test
    public void sellerUploadChecksResolutionSizeAndLength() throws Exception {
        GallerySellerFragment gallery = openSellerUpload();
        SellerUploadActivity activity = (SellerUploadActivity) gallery.getActivity();

        gallery.validateAndTrimVideo(activity, video("small.mp4", 30, 320, 240));
        assertEquals(activity.getString(R.string.alert_content_limit_size_str), latestToast());

        String big = video("big.mp4", 30, 720, 1280);
        try (RandomAccessFile file = new RandomAccessFile(big, "rw")) {
            file.setLength(501L * 1024 * 1024);
        }
        gallery.validateAndTrimVideo(activity, big);
        assertEquals(activity.getString(R.string.alert_max_size_video_str), latestToast());

        gallery.validateAndTrimVideo(activity, video("short.mp4", 4, 720, 1280));
        assertEquals(activity.getString(R.string.alert_content_limit_time_str), latestToast());

        gallery.validateAndTrimVideo(activity, video("notes.txt", 30, 720, 1280));
        assertEquals(activity.getString(R.string.alert_content_video_suffix_str), latestToast());

        // over 60 s goes to the trimmer, which cuts it to at most 60 s
        gallery.validateAndTrimVideo(activity, video("long.mp4", 90, 720, 1280));
        Intent trim = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActVideoTrimmer.class.getName(), trim.getComponent().getClassName());
        assertEquals(60L, trim.getLongExtra("max_to_duration", 0));
    }
}
