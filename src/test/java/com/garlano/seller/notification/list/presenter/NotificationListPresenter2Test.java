/*
 * Drives NotificationListPresenter2 with a hand-written Screen that records what the presenter
 * shows, against a local SellerBackendServer. The first test checks several rules. Arguments set
 * the mode and title, and a second load during a running one is dropped. A short page stops paging
 * until resetPaging, and a missing title or missing arguments switch the list off. The second test
 * points the backend URL at a closed port, to check that a failed first page shows the empty view
 * and still lets the presenter ask again.
 */
package com.garlano.seller.notification.list.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.garlano.seller.core.DefineManager;
import com.garlano.seller.core.ProfileData;
import com.garlano.seller.core.SessionManager;
import com.garlano.seller.notification.framework.model.NotificationItem;
import com.garlano.seller.notification.list.view.NotificationScreen;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.SellerBackendServer;

/** One category's list (NotificationParentFragment's presenter): its paging and its arguments. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class NotificationListPresenter2Test {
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

    /** Idles the main looper (the presenter asks 1 s after a call) until done holds or 5 s pass. */
    private static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
        return done.getAsBoolean();
    }

    /** What the list page shows, as the presenter drives it. */
    private static class Screen implements NotificationScreen {
        /**
         * Every appended batch accumulates here, so a doubled request would show up as a larger
         * size.
         */
        final List<NotificationItem> shown = new ArrayList<>();
        boolean loading;
        /**
         * These boxed Booleans stay null until the presenter calls their setter, so an assertion
         * can tell "never set" from false.
         */
        Boolean modeOn;
        Boolean empty;
        String mode;
        String title;

        public void setLoadingMore(boolean isLoadingMore) { loading = isLoadingMore; }
        public void appendNotifications(ArrayList<NotificationItem> applist) { shown.addAll(applist); }
        /**
         * Loading visibility is not recorded; no test asserts on it.
         */
        public void setLoadingVisible(boolean isVisible) { }
        public void setNotificationMode(boolean isAvailable, String notiMode) { modeOn = isAvailable; mode = notiMode; }
        public void setEmptyVisible(boolean isVisible) { empty = isVisible; }
        public void setTitle(String title) { this.title = title; }
    }

    @Test
    public void aCategoryPagesUntilAShortPageAndARefreshStartsAgain() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Screen screen = new Screen();
        NotificationListPresenter2 presenter = new NotificationListPresenter2(activity, null, screen, null);

        Bundle arguments = new Bundle();
        arguments.putString("notificationMode", "shop_update");
        arguments.putString("title", "Shop updates");
        // With both "notificationMode" and "title" present, the mode is switched on and the title
        // passed through; screen.mode then holds the mode the presenter reported, which the loads
        // below use.
        presenter.restoreArguments(arguments);
        assertEquals(Boolean.TRUE, screen.modeOn);
        assertEquals("Shop updates", screen.title);

        // a second call while the first page loads is dropped: the one notice shows once
        presenter.loadNextPage(screen.mode);
        presenter.loadNextPage(screen.mode);
        assertTrue(idleUntil(() -> !screen.loading && !screen.shown.isEmpty()));
        // About 2.5 s more of idling (10 rounds of 200 ms looper time plus 50 ms sleep) gives a
        // wrongly accepted second request time to append before the size is checked.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
        assertEquals(1, screen.shown.size());

        // that page held fewer than 20: the list is at its end until it is refreshed
        presenter.loadNextPage(screen.mode);
        // loading still false right after the call shows that the presenter started no request.
        assertFalse(screen.loading);
        presenter.resetPaging();
        // After resetPaging the same first page is fetched again and appended, so the list holds
        // two entries with the same guid.
        presenter.loadNextPage(screen.mode);
        assertTrue(idleUntil(() -> screen.shown.size() == 2));
        assertEquals(screen.shown.get(0).getGuidId(), screen.shown.get(1).getGuidId());

        // a category opened without its title (or without arguments) turns its list off
        arguments.remove("title");
        presenter.restoreArguments(arguments);
        assertEquals(Boolean.FALSE, screen.modeOn);
        presenter.restoreArguments(null);
        // A null bundle leaves the mode as the empty string.
        assertEquals("", screen.mode);
    }

    @Test
    public void aFirstPageThatFailsShowsTheEmptyViewAndTheNextCallAsksAgain() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the back end does not answer: nothing listens on the port it names
        int closed;
        // Binding port 0 and closing the socket when the try block ends yields a port number with
        // nothing listening on it.
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        System.setProperty(DefineManager.BACKEND_URL_PROPERTY, "http://127.0.0.1:" + closed);
        Screen screen = new Screen();
        NotificationListPresenter2 presenter = new NotificationListPresenter2(activity, null, screen, null);
        presenter.loadNextPage("shop_update");
        // The failed request must end with the empty view shown and loading cleared.
        assertTrue(idleUntil(() -> Boolean.TRUE.equals(screen.empty)));
        assertFalse(screen.loading);
        presenter.loadNextPage("shop_update");
        // loading true right after the second call shows that the failure did not block a new
        // request.
        assertTrue(screen.loading);
    }
}
