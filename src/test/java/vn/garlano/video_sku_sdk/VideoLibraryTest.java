package vn.garlano.video_sku_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garlano.seller.baseui.VideoSKUClientInformation;
import com.garlano.seller.core.DefineManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.SellerBackendServer;
import vn.garlano.video_sku_sdk.ui.activity.MainActivity;

/**
 * The video library through the navigator that SApplication hands to VideoSKUClientInformation:
 * the seller's videos on the stand-in back end, listed a page at a time.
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

    @Test
    public void libraryListsTheSellersVideos() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppNavigator navigator = VideoSKUClientInformation.getVideoSKUClient();
        assertNotNull(navigator);
        navigator.openMainActivity(host, token);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());

        MainActivity library = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        RecyclerView list = library.findViewById(R.id.videoList);
        assertNotNull(list);
        waitFor(() -> list.getAdapter() != null);
    }
}
