/*
 * Runs NotificationRepositoryImpl against a SellerBackendServer on a free local port. The server's
 * URL reaches the app through a system property set before each test and cleared after it. One
 * shared callback writes every outcome into a single AtomicReference, and await polls that slot,
 * so each call must be awaited before the next is made or a result could be overwritten. The test
 * walks a category's list, the unread counts, marking one notice read, and an empty later page.
 */
package com.garlano.seller.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garlano.seller.baseui.framework.model.NotiCountModel;
import com.garlano.seller.core.DefineManager;
import com.garlano.seller.core.ProfileData;
import com.garlano.seller.core.SessionManager;
import com.garlano.seller.notification.contract.NotificationRepository;
import com.garlano.seller.notification.framework.model.NotificationItem;
import com.garlano.seller.notification.repository.NotificationRepositoryImpl;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import standin.SellerBackendServer;

/** The notification centre's calls against the stand-in: a category's list, the unread count, marking read. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class NotificationRepositoryTest {
    private SellerBackendServer server;
    /**
     * Holds the latest callback outcome: a list, a NotiCountModel, or a tagged string such as
     * "read" or "empty 1".
     */
    private final AtomicReference<Object> result = new AtomicReference<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server pick any free port; url() then reports the one it got.
        server = SellerBackendServer.start(0);
        System.setProperty(DefineManager.BACKEND_URL_PROPERTY, server.url());
        // A profile with store id 100001 makes the requests run as a logged-in store.
        SessionManager.getInstance().saveProfile(new Gson().fromJson("{\"id\":100001}", ProfileData.class));
    }

    @After
    public void stopServer() {
        System.clearProperty(DefineManager.BACKEND_URL_PROPERTY);
        server.stop();
    }

    /**
     * Each round idles the main looper and sleeps 50 ms, for up to 100 rounds (about 5 s), until a
     * result arrives. getAndSet(null) returns that result and empties the slot for the next call;
     * it returns null if nothing came, which fails the cast or assertion that follows.
     */
    private Object await() throws InterruptedException {
        for (int i = 0; i < 100 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return result.getAndSet(null);
    }

    /**
     * Each method maps its outcome to one distinguishable value; failures and empty pages become
     * strings so a test can tell them apart from a list.
     */
    private final NotificationRepository.NotificationRepositoryCallback callback = new NotificationRepository.NotificationRepositoryCallback() {
        public void onMarkAsReadFailed() { result.set("read-failed"); }
        public void onMarkAsReadSucceeded() { result.set("read"); }
        public void onCountLoaded(NotiCountModel unreadCounter) { result.set(unreadCounter); }
        public void onNotificationsFailed(String msg, int pageIndex) { result.set("failed " + msg); }
        public void onNotificationsLoaded(ArrayList<NotificationItem> results, boolean append) { result.set(results); }
        public void onNotificationsEmpty(int pageIndex) { result.set("empty " + pageIndex); }
    };

    @Test
    public void aCategoryListsItsNoticesAndMarkingOneReadLowersTheCount() throws Exception {
        NotificationRepositoryImpl repository = new NotificationRepositoryImpl();

        // Asks for the "order" category at page index 0 and expects exactly one sales-order notice
        // back.
        repository.fetchNotifications(20, 0, "order", callback, false);
        @SuppressWarnings("unchecked")
        ArrayList<NotificationItem> orders = (ArrayList<NotificationItem>) await();
        assertEquals(1, orders.size());
        assertEquals(NotificationItem.SALES_ORDER, orders.get(0).getNotificationType());

        repository.fetchNotificationCount(callback);
        assertEquals(1, ((NotiCountModel) await()).getOrderCount());

        // The notice's guid identifies which notice the back end marks as read.
        repository.markAsRead(orders.get(0).getGuidId(), callback);
        assertEquals("read", await());
        repository.fetchNotificationCount(callback);
        NotiCountModel counts = (NotiCountModel) await();
        // After the only order notice is read, the order count falls from 1 to 0, while the count
        // over all categories reads 4.
        assertEquals(0, counts.getOrderCount());
        assertEquals(4, counts.getAllCount());

        // Paging: the one order notice is on page 0 only.
        repository.fetchNotifications(20, 1, "order", callback, false);
        assertEquals("empty 1", await());
    }
}
