/*
 * Adds NotificationCenterFragment to a bare AppCompatActivity against a local SellerBackendServer.
 * It waits until the category list holds four entries and the order list holds one notice. It then
 * lays out the category list so view holders exist, and waits until the first category shows an
 * unread count of "1". The backend URL and a logged-in store profile are set before each test and
 * undone after it.
 */
package com.garlano.seller.notification.framework.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garlano.seller.core.DefineManager;
import com.garlano.seller.core.ProfileData;
import com.garlano.seller.core.SessionManager;
import com.garlano.seller.notification.R;
import com.google.gson.Gson;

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

/** The notification centre: its categories with their unread counts, and the order notices. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class NotificationCenterFragmentTest {
    private SellerBackendServer server;

    @Before
    public void startServer() throws Exception {
        server = SellerBackendServer.start(0);
        System.setProperty(DefineManager.BACKEND_URL_PROPERTY, server.url());
        SessionManager.getInstance().saveProfile(new Gson().fromJson("{\"id\":100001}", ProfileData.class));
    }

    @After
    public void stopServer() {
        System.clearProperty(DefineManager.BACKEND_URL_PROPERTY);
        server.stop();
    }

    /**
     * Each round advances the main looper's clock by 200 ms so posted and delayed work runs, then
     * sleeps 50 ms so network threads can answer. After at most 100 rounds it asserts the
     * condition, failing the test if it never held.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void categoriesShowTheirUnreadCountsAndTheOrderNoticesList() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NotificationCenterFragment fragment = new NotificationCenterFragment();
        // commitNow attaches the fragment synchronously, so its views can be looked up right
        // after.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        RecyclerView categories = activity.findViewById(R.id.rv_parent_noti);
        RecyclerView orders = activity.findViewById(R.id.rv_order_noti_list);
        await(() -> categories.getAdapter() != null && categories.getAdapter().getItemCount() == 4);
        await(() -> orders.getAdapter() != null && orders.getAdapter().getItemCount() == 1);

        // Each category's unread count comes from the back end: one unread notice each.
        categories.measure(0, 0);
        // A RecyclerView creates no view holders until it is measured and laid out; 1080 by 1920
        // gives it room to bind the first rows.
        categories.layout(0, 0, 1080, 1920);
        await(() -> {
            RecyclerView.ViewHolder first = categories.findViewHolderForAdapterPosition(0);
            // The count is read from the bound row's text, so this wait covers both the count
            // request and the rebind that follows it.
            return first != null && "1".equals(((TextView) first.itemView.findViewById(R.id.txt_parent_noti_unread)).getText().toString());
        });
        assertEquals(4, categories.getAdapter().getItemCount());
    }
}
