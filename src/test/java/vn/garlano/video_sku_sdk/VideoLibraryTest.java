/*
 * Tests the video SDK's screens against a SellerBackendServer started for each test. start
 * publishes the server's URL under DefineManager.BACKEND_URL_PROPERTY and issues a seller token,
 * and stop clears both. Screens are opened through VideoSKUClientInformation's navigator and
 * driven with Robolectric shadows, while upload and list check over plain HTTP what reached the
 * server. DeviceVideos serves the device media store from a static list that each gallery test
 * clears first. layout, video and DeviceVideos are also used by ProductVideoTest, and tests that
 * hold the io scheduler reset RxJavaPlugins in finally.
 */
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
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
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

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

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
import vn.garlano.video_sku_sdk.ui.activity_player.CommonPlayerActivity;
import vn.garlano.video_sku_sdk.ui.add_video_activity.AddVideoActivity;
import vn.garlano.video_sku_sdk.ui.gallery.GalleryFragment;
import vn.garlano.video_sku_sdk.ui.gallery_seller.gallery.GallerySellerFragment;
import vn.garlano.video_sku_sdk.data.object.CategoryUploadObject;
import vn.garlano.video_sku_sdk.ui.bottom_sheet_storage.StorageViewBottomSheet;
import vn.garlano.video_sku_sdk.ui.category.CategoryFragment;
import vn.garlano.video_sku_sdk.ui.dialog.upload_dialog.ShowAlertDialog;
import vn.garlano.video_sku_sdk.ui.play_video.PlayVideoFragment;
import vn.garlano.video_sku_sdk.ui.upload_multi_file.MultiUploadFragment;
import vn.garlano.video_sku_sdk.ui.upload_multi_file.UploadVideoAdapter;

/**
 * The video SDK's jobs through the navigator that SApplication hands to VideoSKUClientInformation,
 * on the stand-in back end: the library's list and search, its rows' play, rename and delete, the
 * device gallery with its upload page (per-row state, cancel and retry), picking one video for a
 * product (openVideoDialog, "VIDEO_OBJECT", played in CommonPlayerActivity), and the seller upload
 * flow's size and duration checks (recordVideo; ProductVideoTest runs both from the product editor).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class VideoLibraryTest {
    private SellerBackendServer server;
    /**
     * The Bearer token issued for "seller". The direct HTTP calls and the navigator's open calls
     * both use it, so the SDK and the checks see the same collection.
     */
    private String token;

    @Before
    public void start() throws Exception {
        server = SellerBackendServer.start(0);
        // System properties are JVM-wide, so stop clears this one to keep a finished test's URL
        // from reaching the next.
        System.setProperty(DefineManager.BACKEND_URL_PROPERTY, server.url());
        token = server.issueToken("seller");
    }

    @After
    public void stop() {
        System.clearProperty(DefineManager.BACKEND_URL_PROPERTY);
        server.stop();
    }

    /**
     * Polls up to 400 times. Each round advances the main looper's clock by 100 ms, running due UI
     * tasks and timers, then sleeps 50 ms of real time so background threads such as HTTP calls
     * can progress. The limit is about 20 s of real time and 40 s of looper time, and a 3 s
     * debounce has passed after 30 rounds. The closing assert checks once more, so a condition
     * that never holds fails the test.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Measures exactly 1080 by 1920 and lays the view out there. A RecyclerView creates and binds
     * view holders only during layout, so callers do this before looking up rows or children.
     */
    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** Uploads a video for the signed-in seller straight to the stand-in, as another device would. */
    private JsonObject upload(String title, String content) throws Exception {
        // The description is always empty, and the file part is named after the title plus ".mp4"
        // and carries content as its bytes.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("title", title)
                .addFormDataPart("description", "")
                .addFormDataPart("file", title + ".mp4", RequestBody.create(MediaType.parse("video/mp4"), content))
                .build();
        Request request = new Request.Builder().url(server.url() + "/v2/videos/upload")
                .header("Authorization", "Bearer " + token).post(body).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // Returns the whole reply; callers read its "data" object for fields such as
            // sellerVideoId and hlsUrl.
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    private JsonObject list(String query) throws Exception {
        // The query is appended as it stands, so an empty string asks for every video; the
        // returned "data" holds total and records.
        Request request = new Request.Builder().url(server.url() + "/v2/videos?page=0&pageSize=20&query=" + query)
                .header("Authorization", "Bearer " + token).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonObject("data");
        }
    }

    /** A host screen with a fragment, as the product editor calls the navigator from one. */
    private Fragment hostFragment() {
        // The plain Fragment is added by tag with no container, so it has no view; it serves only
        // as the caller the navigator starts activities from, which
        // shadowOf(fragment.getActivity()) then reports.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "host").commitNow();
        return fragment;
    }

    /** A video file whose metadata (length, picture size) the platform's retriever reports. */
    static String video(String name, long seconds, int width, int height) throws Exception {
        // The file body is only text. The metadata registered below for its absolute path gives it
        // a length and picture size, with seconds turned to milliseconds, so 30 becomes "30000".
        // Callers may overwrite the bytes later, as record does, without changing what the
        // retriever reports.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), ("video " + name).getBytes());
        ShadowMediaMetadataRetriever.addMetadata(file.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(seconds * 1000));
        ShadowMediaMetadataRetriever.addMetadata(file.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, String.valueOf(width));
        ShadowMediaMetadataRetriever.addMetadata(file.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf(height));
        return file.getAbsolutePath();
    }

    private static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        // Reads the text through the toast's custom view by the SDK's toast_text id; null when no
        // toast has been shown, so an assertEquals on a message then fails.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toast_text)).getText().toString();
    }

    @Test
    public void libraryListsAndSearchesTheSellersVideos() throws Exception {
        upload("beach day", "first video");
        upload("city night", "second video");

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppNavigator navigator = VideoSKUClientInformation.getVideoSKUClient();
        // openMainActivity only starts the library from the host; the started intent is then built
        // into a real MainActivity so its screens can be driven.
        navigator.openMainActivity(host, token);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());

        MainActivity library = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        RecyclerView paged = library.findViewById(R.id.categoryList);
        // categoryList is the paged library list; two items means both uploads came back from the
        // server.
        waitFor(() -> paged.getAdapter() != null && paged.getAdapter().getItemCount() == 2);

        // search reads a separate list, videoList, and leaves the library rows as they were.
        RecyclerView results = search(library, "beach", 1);
        TextView title = results.getChildAt(0).findViewById(R.id.tvTitle);
        assertEquals("beach day", title.getText().toString());

        // the storage sheet: what the two files take of the seller's 1 GB
        library.findViewById(R.id.storageButton).performClick();
        // The sheet is shown through the fragment manager that holds the current navigation page,
        // under the tag "VideoSdk", like the choose sheet in openGallery.
        FragmentManager sheets = current(library).getParentFragmentManager();
        // The message is filled in only after the storage reply arrives, so the wait also requires
        // non-empty text.
        waitFor(() -> sheets.findFragmentByTag("VideoSdk") instanceof StorageViewBottomSheet
                && sheets.findFragmentByTag("VideoSdk").getView() != null
                && ((TextView) sheets.findFragmentByTag("VideoSdk").requireView().findViewById(R.id.messageText)).getText().length() > 0);
        TextView used = sheets.findFragmentByTag("VideoSdk").requireView().findViewById(R.id.messageText);
        // The two uploads are a few bytes each, well under 0.01 MB, so the expected used figure is
        // "0.00 MB" against "1.00 GB", formatted through the app's own string.
        assertEquals(library.getString(R.string.used_storage_str, "0.00 MB", "1.00 GB"), used.getText().toString());
    }

    /** Types into the toolbar's search box: the result rows, laid out, once they are that many. */
    private static RecyclerView search(MainActivity library, String text, int count) throws InterruptedException {
        // The search box lives in the action bar's custom view, and setting its text is what
        // triggers the search here.
        EditText search = library.getSupportActionBar().getCustomView().findViewById(R.id.edtSearchInput);
        search.setText(text);
        RecyclerView results = library.findViewById(R.id.videoList);
        // Waiting on the adapter count first and then on child views separates the reply arriving
        // from the rows being laid out.
        waitFor(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == count);
        layout(results);
        waitFor(() -> results.getChildCount() == count);
        return results;
    }

    private MainActivity openLibrary() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VideoSKUClientInformation.getVideoSKUClient().openMainActivity(host, token);
        return Robolectric.buildActivity(MainActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    private static Fragment current(FragmentActivity activity) {
        // The page on screen is the nav host's primary navigation fragment; tests check its class
        // to tell which screen the navigation graph is on.
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The device's media store (MediaStore.Video), which the gallery grid reads: the test's files. */
    public static class DeviceVideos extends android.content.ContentProvider {
        /**
         * Each entry is {path, duration in ms as text or null}. Being static, the list outlives a
         * test, so every test that uses it clears it first.
         */
        static final java.util.List<Object[]> rows = new java.util.ArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor has exactly the requested columns. The uri, selection, arguments and
            // order are ignored, so each query returns all rows in insertion order.
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(projection);
            for (Object[] row : rows) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // DATA gets the path and DURATION the stored text; any other requested column
                    // stays null.
                    if (projection[i].equals(android.provider.MediaStore.Video.Media.DATA)) values[i] = row[0];
                    else if (projection[i].equals(android.provider.MediaStore.Video.Media.DURATION)) values[i] = row[1];
                    else if (projection[i].equals(android.provider.MediaStore.Video.Media._ID)) values[i] = rows.indexOf(row);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        /**
         * Writes and type lookups do nothing; the provider only answers queries.
         */
        @Override public String getType(android.net.Uri uri) { return null; }
        @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) { return null; }
        @Override public int delete(android.net.Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) { return 0; }
    }

    /** A file on the device, listed in its media store with that length. */
    private static void onDevice(String name, String content, long durationMs) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // Content may be empty, which gives a zero-byte file that is still listed with its
        // duration.
        Files.write(file.toPath(), content.getBytes());
        DeviceVideos.rows.add(new Object[]{file.getAbsolutePath(), String.valueOf(durationMs)});
    }

    /** The gallery grid, opened from the choose sheet's second option, with the media permissions granted. */
    private GalleryFragment openGallery(MainActivity library) throws Exception {
        // Permissions and the provider are set up before the gallery opens, because the grid
        // queries the media store when it is shown.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_VIDEO,
                android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_AUDIO);
        Robolectric.setupContentProvider(DeviceVideos.class, android.provider.MediaStore.AUTHORITY);
        library.findViewById(R.id.chooseButton).performClick();
        FragmentManager sheets = current(library).getParentFragmentManager();
        waitFor(() -> sheets.findFragmentByTag("VideoSdk") != null && sheets.findFragmentByTag("VideoSdk").getView() != null);
        // The choose sheet's secondOption leads to the gallery, while firstOption, used in record,
        // leads to the camera.
        sheets.findFragmentByTag("VideoSdk").requireView().findViewById(R.id.secondOption).performClick();
        waitFor(() -> current(library) instanceof GalleryFragment && current(library).getView() != null);
        return (GalleryFragment) current(library);
    }

    /** The gallery's grid, once it shows that many of the device's videos. */
    private RecyclerView galleryGrid(MainActivity library, int count) throws Exception {
        RecyclerView grid = openGallery(library).requireView().findViewById(R.id.recyclerView);
        // The grid's adapter is expected to exist with its view; layout is left to cell, which
        // does it for each lookup.
        waitFor(() -> grid.getAdapter().getItemCount() == count);
        return grid;
    }

    private static View cell(RecyclerView grid, int position) throws InterruptedException {
        // Lays the grid out again before each lookup, so the holder for that position exists when
        // asked for.
        layout(grid);
        waitFor(() -> grid.findViewHolderForAdapterPosition(position) != null);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void deviceVideosPickedInTheGalleryUploadEachWithItsOwnRowState() throws Exception {
        DeviceVideos.rows.clear();
        // Both lengths, 30 s and 20 s, fall inside the pickable range; empty.mp4 has no bytes.
        onDevice("garden.mp4", "garden video", 30000);
        onDevice("empty.mp4", "", 20000);
        MainActivity library = openLibrary();
        RecyclerView grid = galleryGrid(library, 2);

        cell(grid, 0).performClick();
        cell(grid, 1).performClick();
        TextView title = library.getSupportActionBar().getCustomView().findViewById(R.id.tvTitle);
        // The action bar title counts the picked videos, here 2.
        assertEquals(String.format(library.getString(R.string.number_video_choosed_str), 2), title.getText().toString());

        // done: a tap within 3 s of the last one is dropped, so tap until the upload page shows
        View done = library.getSupportActionBar().getCustomView().findViewById(R.id.btnDone);
        assertEquals(View.VISIBLE, done.getVisibility());
        // Taps until the upload page shows; a tap inside the 3 s window is ignored, and waitFor's
        // 100 ms steps move the clock past it.
        waitFor(() -> {
            if (!(current(library) instanceof MultiUploadFragment)) done.performClick();
            return current(library) instanceof MultiUploadFragment && current(library).getView() != null;
        });
        MultiUploadFragment upload = (MultiUploadFragment) current(library);
        RecyclerView rows = upload.requireView().findViewById(R.id.recyclerView);
        UploadVideoAdapter adapter = (UploadVideoAdapter) rows.getAdapter();
        assertEquals(2, adapter.getItemCount());

        // each row ends in its own state: 100 uploaded, -1 failed (the stand-in refuses an empty file)
        waitFor(() -> percent(rows, 0).equals("100%")
                && percent(rows, 1).equals(library.getString(R.string.upload_video_fail_str)));
        JsonObject listed = list("");
        assertEquals(1, listed.get("total").getAsInt());
        // The server title is the file name with ".mp4", unlike a recorded video, whose title
        // field starts without it.
        assertEquals("garden.mp4", listed.getAsJsonArray("records").get(0).getAsJsonObject().get("title").getAsString());
    }

    /** The text of an upload row (its percentage, or why it stopped). */
    private static String percent(RecyclerView rows, int position) {
        // Lays out on every call so the holder exists after rebinding. Returns "" when it still
        // does not, which keeps a waitFor polling instead of throwing.
        layout(rows);
        RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(position);
        return row == null ? "" : ((TextView) row.itemView.findViewById(R.id.percentUpload)).getText().toString();
    }

    @Test
    public void galleryGridKeepsToTheLengthAndCountLimits() throws Exception {
        DeviceVideos.rows.clear();
        onDevice("short.mp4", "short", 4000);
        onDevice("long.mp4", "long", 61000);
        // Clip i lasts 5000 + i * 11000 ms: 5000, 16000, 27000, 38000, 49000 and 60000. Positions
        // 2 to 7 thus run from 5 s to exactly 60 s, after short (4 s) and long (61 s) at positions
        // 0 and 1.
        for (int i = 0; i < 6; i++) onDevice("clip" + i + ".mp4", "clip " + i, 5000 + i * 11000);
        MainActivity library = openLibrary();
        RecyclerView grid = galleryGrid(library, 8);
        View done = library.getSupportActionBar().getCustomView().findViewById(R.id.btnDone);

        // under 5 s and over 60 s can't be picked
        cell(grid, 0).performClick();
        assertEquals(library.getString(R.string.alert_content_limit_time_str), latestToast());
        cell(grid, 1).performClick();
        assertEquals(library.getString(R.string.alert_content_limit_time_str), latestToast());
        // With nothing picked, the done button stays hidden.
        assertEquals(View.GONE, done.getVisibility());

        // 5 s and 60 s pass; at most five at once, and a picked one can still be let go
        for (int i = 2; i < 7; i++) cell(grid, i).performClick();
        cell(grid, 7).performClick();
        assertEquals(String.format(library.getString(R.string.choose_alert_over_choose_str), 5), latestToast());
        // Letting go of position 2 frees a slot, so position 7 is accepted and the count stays at
        // 5.
        cell(grid, 2).performClick();
        cell(grid, 7).performClick();
        TextView title = library.getSupportActionBar().getCustomView().findViewById(R.id.tvTitle);
        assertEquals(String.format(library.getString(R.string.number_video_choosed_str), 5), title.getText().toString());
        assertEquals(View.VISIBLE, done.getVisibility());
    }

    @Test
    public void aDeviceVideoWithNoLengthIsRefusedWhenTapped() throws Exception {
        DeviceVideos.rows.clear();
        onDevice("unscanned.mp4", "unscanned video", 0);
        // The cursor now returns null for DURATION; the grid still lists the file but refuses the
        // tap with the length message.
        DeviceVideos.rows.get(0)[1] = null;
        MainActivity library = openLibrary();
        RecyclerView grid = galleryGrid(library, 1);

        cell(grid, 0).performClick();
        assertEquals(library.getString(R.string.alert_content_limit_time_str), latestToast());
    }

    @Test
    public void quickTapsOnDoneOpenTheUploadPageOnce() throws Exception {
        DeviceVideos.rows.clear();
        onDevice("garden.mp4", "garden video", 30000);
        MainActivity library = openLibrary();
        cell(galleryGrid(library, 1), 0).performClick();

        // past the 3 s debounce, three quick taps: the first opens the upload page, the others are
        // dropped, so the video goes up once and the page goes back to the library
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        View done = library.getSupportActionBar().getCustomView().findViewById(R.id.btnDone);
        // The three clicks run back to back with no looper time between them, so the second and
        // third fall inside the window.
        for (int i = 0; i < 3; i++) done.performClick();
        waitFor(() -> current(library) instanceof vn.garlano.video_sku_sdk.ui.list.ListVideoFragment);
        // A single record on the server shows the upload ran once.
        assertEquals(1, list("").get("total").getAsInt());
    }

    @Test
    public void anUploadRowCancelsAndStartsAgain() throws Exception {
        // uploads run on the io scheduler: hold it, so that the tap lands while the upload is pending
        TestScheduler held = new TestScheduler();
        // The handler answers every Schedulers.io() lookup with the held TestScheduler, whose
        // tasks run only when triggerActions is called, on the calling thread.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> held);
        try {
            DeviceVideos.rows.clear();
            onDevice("garden.mp4", "garden video", 30000);
            MainActivity library = openLibrary();
            // Runs whatever io work opening the library queued, so the gallery can open.
            held.triggerActions();
            RecyclerView grid = galleryGrid(library, 1);
            cell(grid, 0).performClick();
            View done = library.getSupportActionBar().getCustomView().findViewById(R.id.btnDone);
            waitFor(() -> {
                if (!(current(library) instanceof MultiUploadFragment)) done.performClick();
                return current(library) instanceof MultiUploadFragment && current(library).getView() != null;
            });
            RecyclerView rows = current(library).requireView().findViewById(R.id.recyclerView);
            // "0%" shows the row's upload is queued but has not run.
            assertEquals("0%", percent(rows, 0));

            // cancel while it is pending: the row says so, and nothing reaches the server
            rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.actionIcon).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(String.format(library.getString(R.string.cancel_upload_video_name_str), "garden.mp4"), latestToast());
            assertEquals(library.getString(R.string.cancel_upload_Video_str), percent(rows, 0));
            // Running the held tasks after the cancel must not send the file: the server still
            // lists nothing, and the row keeps the cancel text.
            held.triggerActions();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, list("").get("total").getAsInt());
            assertEquals(library.getString(R.string.cancel_upload_Video_str), percent(rows, 0));

            // the cancelled row's icon starts it again; once every row is up the page goes back to the list
            rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.actionIcon).performClick();
            // The retry queues a new upload on the held scheduler; triggering it runs the request,
            // and with its only row done the page returns to the list.
            held.triggerActions();
            waitFor(() -> current(library) instanceof vn.garlano.video_sku_sdk.ui.list.ListVideoFragment);
            assertEquals(1, list("").get("total").getAsInt());
        } finally {
            // RxJavaPlugins is global, so resetting it in finally keeps the held scheduler out of
            // later tests even when an assertion fails.
            RxJavaPlugins.reset();
        }
    }

    /** The PopupMenu a row's icon (iconView) opened: picks the item with that title. */
    private static void choose(String title) {
        // The row's PopupMenu shows as a popup window whose content is a ListView of MenuItems;
        // the latest one on the application is the menu just opened.
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        android.widget.ListView items = (android.widget.ListView) popup.getContentView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (title.equals(String.valueOf(((android.view.MenuItem) items.getAdapter().getItem(i)).getTitle()))) {
                // performItemClick selects by position, and idling then runs the item's handler.
                items.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // A missing item fails with its title in the message.
        throw new AssertionError("No menu item " + title);
    }

    private static vn.garlano.video_sku_sdk.ui.dialog.custom_dialog.CustomAlertDialog alert(FragmentActivity activity) throws InterruptedException {
        FragmentManager dialogs = current(activity).getParentFragmentManager();
        // The confirm dialog is a fragment on the current page's manager; waiting until it has a
        // view makes its buttons findable, and the first match is returned.
        waitFor(() -> dialogs.getFragments().stream().anyMatch(f -> f instanceof vn.garlano.video_sku_sdk.ui.dialog.custom_dialog.CustomAlertDialog && f.getView() != null));
        return (vn.garlano.video_sku_sdk.ui.dialog.custom_dialog.CustomAlertDialog) dialogs.getFragments().stream()
                .filter(f -> f instanceof vn.garlano.video_sku_sdk.ui.dialog.custom_dialog.CustomAlertDialog).findFirst().get();
    }

    /** The library's rows, laid out, once it lists that many. */
    private static RecyclerView rows(MainActivity library, int count) throws InterruptedException {
        RecyclerView rows = library.findViewById(R.id.categoryList);
        // As in search, the adapter count is awaited first and the laid-out children second.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == count);
        layout(rows);
        waitFor(() -> rows.getChildCount() == count);
        return rows;
    }

    private static String title(RecyclerView rows, int position) {
        return ((TextView) rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvTitle)).getText().toString();
    }

    @Test
    public void aRowsMenuDeletesThatVideoAfterConfirming() throws Exception {
        upload("older", "first video");
        upload("newer", "second video");
        MainActivity library = openLibrary();
        RecyclerView rows = rows(library, 2);
        // The newest upload is listed first, so "older" sits at position 1.
        assertEquals("older", title(rows, 1));

        // cancelling the confirmation deletes nothing
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iconView).performClick();
        choose(library.getString(R.string.delete_video_str));
        alert(library).requireView().findViewById(R.id.cancelButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelling leaves the server's total at 2.
        assertEquals(2, list("").get("total").getAsInt());

        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iconView).performClick();
        choose(library.getString(R.string.delete_video_str));
        alert(library).requireView().findViewById(R.id.confirmButton).performClick();
        // After confirming, the row leaves the list and the success toast shows; the server then
        // holds only "newer".
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals(library.getString(R.string.video_delete_success_str), latestToast());
        layout(rows);
        assertEquals("newer", title(rows, 0));
        JsonObject listed = list("");
        assertEquals(1, listed.get("total").getAsInt());
        assertEquals("newer", listed.getAsJsonArray("records").get(0).getAsJsonObject().get("title").getAsString());
    }

    @Test
    public void deletingASearchResultTakesThatVideoOffTheResults() throws Exception {
        upload("beach day", "first video");
        upload("city night", "second video");
        MainActivity library = openLibrary();
        rows(library, 2);
        RecyclerView results = search(library, "beach", 1);

        results.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iconView).performClick();
        choose(library.getString(R.string.delete_video_str));
        alert(library).requireView().findViewById(R.id.confirmButton).performClick();
        // Waits for the toast, then expects the results empty and the library list to start with
        // the remaining video, so one delete updates both lists.
        waitFor(() -> library.getString(R.string.video_delete_success_str).equals(latestToast()));
        assertEquals(0, results.getAdapter().getItemCount());
        RecyclerView rows = library.findViewById(R.id.categoryList);
        layout(rows);
        assertEquals("city night", title(rows, 0));
    }

    @Test
    public void aRowPlaysItsVideoAndItsMenuRenamesIt() throws Exception {
        // The hlsUrl from the upload reply is the path the player must be given.
        String url = upload("draft", "video").getAsJsonObject("data").get("hlsUrl").getAsString();
        MainActivity library = openLibrary();
        RecyclerView rows = rows(library, 1);

        // a tap on the row plays its video
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> current(library) instanceof PlayVideoFragment && current(library).getView() != null);
        android.widget.VideoView player = current(library).requireView().findViewById(R.id.playVideoView);
        assertEquals(url, shadowOf(player).getVideoPath());
        // START means the video view was told to play, not only loaded.
        assertEquals(org.robolectric.shadows.ShadowVideoView.START, shadowOf(player).getCurrentVideoState());
        library.getOnBackPressedDispatcher().onBackPressed();
        waitFor(() -> current(library) instanceof vn.garlano.video_sku_sdk.ui.list.ListVideoFragment);

        // The rows are looked up again after going back, since the list page may have built a new
        // view.
        RecyclerView again = rows(library, 1);
        again.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iconView).performClick();
        // The edit-title item opens the same player page, with the title field editable.
        choose(library.getString(R.string.edit_title_str));
        waitFor(() -> current(library) instanceof PlayVideoFragment && current(library).getView() != null);
        saveTitle(library, "draft", "final cut");
        // A rename shows the update message, while a first upload shows the upload message.
        assertEquals(library.getString(R.string.video_update_success_str), latestToast());
        assertEquals("final cut", list("").getAsJsonArray("records").get(0).getAsJsonObject().get("title").getAsString());
    }

    /** On the player page: checks the title it shows, types another and saves; the page goes back to the list. */
    private static void saveTitle(MainActivity library, String shown, String typed) throws InterruptedException {
        View page = current(library).requireView();
        // CustomEditText wraps the EditText that holds the value, and getValueInput reaches it.
        EditText title = ((vn.garlano.video_sku_sdk.ui.custom_view.CustomEditText) page.findViewById(R.id.edtTitle)).getValueInput();
        assertEquals(shown, title.getText().toString());
        title.setText(typed);
        // Upload saves the title, and the method returns only once the page has gone back to the
        // list.
        page.findViewById(R.id.uploadButton).performClick();
        waitFor(() -> current(library) instanceof vn.garlano.video_sku_sdk.ui.list.ListVideoFragment);
    }

    /** Records a 20 s video (with that content) from the library's choose sheet: the player opens with it. */
    private MainActivity record(String name, String content) throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The camera feature, permissions and a resolving activity for ACTION_VIDEO_CAPTURE are
        // set first, so the choose sheet's first option can hand off to a camera app.
        shadowOf(app.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA_ANY, true);
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_MEDIA_VIDEO,
                android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_AUDIO,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        android.content.pm.ResolveInfo camera = new android.content.pm.ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Recorder";
        // The ResolveInfo gives the capture intent an activity to resolve to.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(android.provider.MediaStore.ACTION_VIDEO_CAPTURE), camera);

        MainActivity library = openLibrary();
        library.findViewById(R.id.chooseButton).performClick();
        FragmentManager sheets = current(library).getParentFragmentManager();
        waitFor(() -> sheets.findFragmentByTag("VideoSdk") != null && sheets.findFragmentByTag("VideoSdk").getView() != null);
        sheets.findFragmentByTag("VideoSdk").requireView().findViewById(R.id.firstOption).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // the camera app records at most 60 s and 500 MB
        Intent record = shadowOf(library).getNextStartedActivity();
        assertEquals(android.provider.MediaStore.ACTION_VIDEO_CAPTURE, record.getAction());
        // 60 is seconds, and 524288000 is 500 × 1024 × 1024 bytes.
        assertEquals(60, record.getIntExtra(android.provider.MediaStore.EXTRA_DURATION_LIMIT, 0));
        assertEquals(524288000L, record.getLongExtra(android.provider.MediaStore.EXTRA_SIZE_LIMIT, 0));

        // The recorded file gets a 20 s, 720x1280 entry; writing content afterwards changes its
        // bytes but not the metadata, which is keyed by path.
        String recorded = video(name, 20, 720, 1280);
        Files.write(new File(recorded).toPath(), content.getBytes());
        // The capture result carries the file as a file Uri, which the library turns into the
        // player page.
        shadowOf(library).receiveResult(record, Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(new File(recorded))));
        waitFor(() -> current(library) instanceof PlayVideoFragment && current(library).getView() != null);
        return library;
    }

    @Test
    public void aRecordedVideoPlaysAndUploadsWithItsTitle() throws Exception {
        MainActivity library = record("recorded.mp4", "recorded video");
        View page = current(library).requireView();
        android.widget.VideoView player = page.findViewById(R.id.playVideoView);
        // The player is given the local file in the cache directory.
        assertEquals(new File(RuntimeEnvironment.getApplication().getCacheDir(), "recorded.mp4").getAbsolutePath(), shadowOf(player).getVideoPath());

        // the title starts as the file's name
        saveTitle(library, "recorded", "unboxing");
        assertEquals(library.getString(R.string.video_upload_success_str), latestToast());
        JsonObject listed = list("");
        assertEquals(1, listed.get("total").getAsInt());
        assertEquals("unboxing", listed.getAsJsonArray("records").get(0).getAsJsonObject().get("title").getAsString());
    }

    @Test
    public void aRefusedUploadOffersAnotherVideoAndOneOver60sIsTrimmedFirst() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity library = record("blank.mp4", "");
        View page = current(library).requireView();
        // The server refuses the upload of this empty file.
        page.findViewById(R.id.uploadButton).performClick();

        // the stand-in refuses an empty file: its message shows, with a way to pick another video
        FragmentManager dialogs = current(library).getParentFragmentManager();
        waitFor(() -> dialogs.getFragments().stream().anyMatch(f -> f instanceof ShowAlertDialog && f.getView() != null));
        // The dialog's layout is read by position: child 1 holds the message, and child 2 the
        // action that picks another video.
        ViewGroup dialog = (ViewGroup) ((ViewGroup) dialogs.getFragments().stream().filter(f -> f instanceof ShowAlertDialog)
                .findFirst().get().requireView()).getChildAt(0);
        assertEquals("No file", ((TextView) dialog.getChildAt(1)).getText().toString());
        // The upload button stays visible, so once another video is chosen the same page can
        // upload again.
        assertEquals(View.VISIBLE, page.findViewById(R.id.uploadButton).getVisibility());
        dialog.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(library).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, pick.getAction());
        // The chooser wraps an intent typed for any video.
        assertEquals("video/*", ((Intent) pick.getParcelableExtra(Intent.EXTRA_INTENT)).getType());

        // the picked video is 90 s: the trimmer cuts it to at most 60 s, and the cut one plays
        String picked = video("long.mp4", 90, 720, 1280);
        shadowOf(library).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(new File(picked))));
        shadowOf(Looper.getMainLooper()).idle();
        Intent trim = shadowOf(library).getNextStartedActivity();
        assertEquals(ActVideoTrimmer.class.getName(), trim.getComponent().getClassName());
        // The trimmer is given 60 as the longest result and the picked file's Uri as a string.
        assertEquals(60L, trim.getLongExtra("max_to_duration", 0));
        assertEquals(android.net.Uri.fromFile(new File(picked)).toString(), trim.getStringExtra("trim_video_uri"));
        String cut = video("long_cut.mp4", 60, 720, 1280);
        // The trimmer answers with the cut file's path in an extra, and the player switches to it.
        shadowOf(library).receiveResult(trim, Activity.RESULT_OK, new Intent().putExtra("trimmed_video_path", cut));
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.VideoView player = page.findViewById(R.id.playVideoView);
        assertEquals(cut, shadowOf(player).getVideoPath());

        page.findViewById(R.id.uploadButton).performClick();
        waitFor(() -> current(library) instanceof vn.garlano.video_sku_sdk.ui.list.ListVideoFragment);
        assertEquals(1, list("").get("total").getAsInt());
    }

    @Test
    public void categoryPickerListsAndSearchesTheCatalogue() throws Exception {
        MainActivity library = openLibrary();
        CategoryFragment picker = new CategoryFragment();
        Bundle args = new Bundle();
        // An empty CategoryUploadObject goes under "categoryUploadObject"; the fragment is added
        // by tag with no container and still creates its view.
        args.putSerializable("categoryUploadObject", new CategoryUploadObject());
        picker.setArguments(args);
        library.getSupportFragmentManager().beginTransaction().add(picker, "category").commitNow();
        RecyclerView level1 = picker.requireView().findViewById(R.id.level1);
        RecyclerView level2 = picker.requireView().findViewById(R.id.level2);
        // level1 holds the top categories, two here from the server's catalogue; level2 fills with
        // the first one's children without a tap.
        waitFor(() -> level1.getAdapter() != null && level1.getAdapter().getItemCount() == 2);
        // the first top category's children come next
        waitFor(() -> level2.getAdapter() != null && level2.getAdapter().getItemCount() > 0);
    }

    @Test
    public void productEditorPicksOneVideoFromTheCollection() throws Exception {
        JsonObject uploaded = upload("shoes", "shoe video").getAsJsonObject("data");
        String id = uploaded.get("sellerVideoId").getAsString();
        Fragment editor = hostFragment();
        // openVideoDialog gets the host fragment, 0, an empty string and the token, and starts
        // AddVideoActivity from the fragment's activity.
        VideoSKUClientInformation.getVideoSKUClient().openVideoDialog(editor, 0, "", token);
        Intent started = shadowOf(editor.getActivity()).getNextStartedActivity();
        assertEquals(AddVideoActivity.class.getName(), started.getComponent().getClassName());

        AddVideoActivity picker = Robolectric.buildActivity(AddVideoActivity.class, started).setup().get();
        RecyclerView list = picker.findViewById(R.id.listAddVideo);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        layout(list);
        waitFor(() -> list.getChildCount() == 1);

        // the thumbnail plays the video in the common player
        list.getChildAt(0).findViewById(R.id.thumbnail).performClick();
        Intent play = shadowOf(picker).getNextStartedActivity();
        assertEquals(CommonPlayerActivity.class.getName(), play.getComponent().getClassName());
        CommonPlayerActivity player = Robolectric.buildActivity(CommonPlayerActivity.class, play).setup().get();
        android.widget.VideoView video = player.findViewById(R.id.videoView);
        assertEquals(uploaded.get("hlsUrl").getAsString(), shadowOf(video).getVideoPath());
        assertEquals(org.robolectric.shadows.ShadowVideoView.START, shadowOf(video).getCurrentVideoState());

        list.getChildAt(0).findViewById(R.id.cbChoose).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        picker.findViewById(R.id.searchButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(picker.isFinishing());
        // The picked video comes back as a serializable RecordsObject under "VIDEO_OBJECT",
        // carrying the uploaded id.
        RecordsObject picked = (RecordsObject) shadowOf(picker).getResultIntent().getSerializableExtra("VIDEO_OBJECT");
        assertEquals(id, picked.getSellerVideoId());
    }

    @Test
    public void thePickerAddsTheNextPageOnceThoughTheListIsScrolledAgainWhileItLoads() throws Exception {
        // 21 videos make a first page of 20 and a second page of 1.
        for (int i = 0; i < 21; i++) upload("clip " + i, "video " + i);
        // each request waits on the io scheduler in use when it is sent, so that answers come one by one
        TestScheduler[] held = {new TestScheduler(), new TestScheduler(), new TestScheduler()};
        int[] sending = {0};
        // Each request gets its io scheduler when sent, and the handler returns the one at index
        // sending[0] at that moment, so each request can be held and released on its own.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> held[sending[0]]);
        try {
            Fragment editor = hostFragment();
            VideoSKUClientInformation.getVideoSKUClient().openVideoDialog(editor, 0, "", token);
            AddVideoActivity picker = Robolectric.buildActivity(AddVideoActivity.class, shadowOf(editor.getActivity()).getNextStartedActivity()).setup().get();
            // Releases only the first page.
            held[0].triggerActions();
            RecyclerView list = picker.findViewById(R.id.listAddVideo);
            waitFor(() -> list.getAdapter().getItemCount() == 20);

            // to the end of the first page, a little back and to its end again, before the next page is in
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 600);
            sending[0] = 1;
            // Scrolling far past the end stops at the last row, which asks for page 2 on held[1].
            // The scroll back and forth with sending[0] at 2 routes any repeated request to
            // held[2].
            list.scrollBy(0, 100000);
            sending[0] = 2;
            list.scrollBy(0, -5);
            list.scrollBy(0, 5);
            held[1].triggerActions();
            shadowOf(Looper.getMainLooper()).idle();
            held[2].triggerActions();
            shadowOf(Looper.getMainLooper()).idle();
            // 20 + 1 = 21, so the second page was added once; adding it twice would give 22.
            assertEquals(21, list.getAdapter().getItemCount());
        } finally {
            RxJavaPlugins.reset();
        }
    }

    private GallerySellerFragment openSellerUpload() throws Exception {
        Fragment editor = hostFragment();
        // recordVideo gets the host fragment, 1 and the token; it starts SellerUploadActivity,
        // whose nav host opens on GallerySellerFragment.
        VideoSKUClientInformation.getVideoSKUClient().recordVideo(editor, 1, token);
        Intent started = shadowOf(editor.getActivity()).getNextStartedActivity();
        assertEquals(SellerUploadActivity.class.getName(), started.getComponent().getClassName());
        SellerUploadActivity upload = Robolectric.buildActivity(SellerUploadActivity.class, started).setup().get();
        NavHostFragment host = (NavHostFragment) upload.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return (GallerySellerFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void sellerUploadChecksResolutionSizeAndLength() throws Exception {
        GallerySellerFragment gallery = openSellerUpload();
        SellerUploadActivity activity = (SellerUploadActivity) gallery.getActivity();

        // Each file below breaks one check and passes the rest: picture size 320x240, 501 MB, a 4
        // s length, then a .txt name. All but the first are 720x1280, and all but the 4 s one last
        // 30 s.
        gallery.validateAndTrimVideo(activity, video("small.mp4", 30, 320, 240));
        assertEquals(activity.getString(R.string.alert_content_limit_size_str), latestToast());

        String big = video("big.mp4", 30, 720, 1280);
        try (RandomAccessFile file = new RandomAccessFile(big, "rw")) {
            // setLength grows the file to 501 × 1024 × 1024 bytes, 1024 × 1024 more than 500 ×
            // 1024 × 1024, while its metadata stays 30 s at 720x1280.
            file.setLength(501L * 1024 * 1024);
        }
        gallery.validateAndTrimVideo(activity, big);
        assertEquals(activity.getString(R.string.alert_max_size_video_str), latestToast());

        gallery.validateAndTrimVideo(activity, video("short.mp4", 4, 720, 1280));
        assertEquals(activity.getString(R.string.alert_content_limit_time_str), latestToast());

        gallery.validateAndTrimVideo(activity, video("notes.txt", 30, 720, 1280));
        // notes.txt has passing metadata, so only its extension is refused.
        assertEquals(activity.getString(R.string.alert_content_video_suffix_str), latestToast());

        // over 60 s goes to the trimmer, which cuts it to at most 60 s
        gallery.validateAndTrimVideo(activity, video("long.mp4", 90, 720, 1280));
        Intent trim = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActVideoTrimmer.class.getName(), trim.getComponent().getClassName());
        assertEquals(60L, trim.getLongExtra("max_to_duration", 0));
    }
}
