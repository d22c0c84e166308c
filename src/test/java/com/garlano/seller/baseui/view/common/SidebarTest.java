/*
 * A single test builds a Sidebar inside a DrawerLayout on a Robolectric activity and seeds the
 * global profile and unread chat ids it reads. It wires a recording PageNavigator, a comment
 * callback and a logout flag, then checks the shop name, id and chat badge, and what each entry
 * click does. The setters run before updateView, so the drawer, activity and listeners are in
 * place when the view is filled and clicked.
 */
package com.garlano.seller.baseui.view.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.garlano.seller.baseui.R;
import com.garlano.seller.core.ProfileData;
import com.garlano.seller.core.SessionManager;
import com.garlano.seller.core.navigation.ShopCallback;
import com.garlano.seller.core.router.PageNavigator;
import com.google.gson.Gson;
import com.renrilor.SApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** The drawer: the shop's info and unread chats, its entries open their pages, and log out. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SidebarTest {

    @Test
    public void entriesOpenTheirPagesAndLogOutRunsTheHostsCallback() {
        // The profile JSON gives name "Demo Shop" and id 100001, which the asserts on the name and
        // id fields expect.
        SessionManager.getInstance().saveProfile(new Gson().fromJson("{\"id\":100001,\"name\":\"Demo Shop\"}", ProfileData.class));
        // Two ids in the app-wide set give the badge text "2".
        SApplication.getInstance().unreadChatIds.add("chat-1");
        SApplication.getInstance().unreadChatIds.add("chat-2");

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DrawerLayout drawer = new DrawerLayout(activity);
        Sidebar sidebar = new Sidebar(activity);
        // 600 px wide and Gravity.START makes the sidebar the drawer on the start edge.
        drawer.addView(sidebar, new DrawerLayout.LayoutParams(600, DrawerLayout.LayoutParams.MATCH_PARENT, Gravity.START));
        activity.setContentView(drawer);

        List<String> routes = new ArrayList<>();
        // A dynamic proxy implements PageNavigator with no class of its own; it records the first
        // argument of each startRoute call and does nothing for other methods.
        sidebar.setPageNavigator((PageNavigator) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{PageNavigator.class}, (proxy, method, args) -> {
                    if (method.getName().equals("startRoute")) routes.add((String) args[0]);
                    return null;
                }));
        List<String> comments = new ArrayList<>();
        sidebar.setUpdateChatListener(new ShopCallback() {
            public void onStartSellerCommentActivity(Activity a) { comments.add("opened"); }
            // Not used by this test, so left empty.
            public void onCreateShopID(String shopId) { }
        });
        // A one-element array because a lambda can only capture effectively final locals, yet it
        // must change the flag.
        boolean[] loggedOut = {false};
        sidebar.setLogoutCallback(() -> loggedOut[0] = true);
        sidebar.setDrawerLayout(drawer);
        sidebar.setActivity(activity);

        // Fills the name, id and chat badge from SessionManager and SApplication as seeded above.
        sidebar.updateView();
        assertEquals("Demo Shop", ((TextView) sidebar.findViewById(R.id.sidebar_shop_name)).getText().toString());
        assertEquals("100001", ((TextView) sidebar.findViewById(R.id.sidebar_shop_id)).getText().toString());
        TextView chatCount = sidebar.findViewById(R.id.sidebar_chat_count);
        assertEquals("2", chatCount.getText().toString());
        assertEquals(View.VISIBLE, chatCount.getVisibility());
        SApplication.getInstance().unreadChatIds.clear();
        // Re-reads only the badge: with the set now empty it goes from VISIBLE to GONE without a
        // full updateView.
        sidebar.updateChatUnreadCount();
        assertEquals(View.GONE, chatCount.getVisibility());

        sidebar.findViewById(R.id.sidebar_orders).performClick();
        sidebar.findViewById(R.id.sidebar_notifications).performClick();
        sidebar.findViewById(R.id.sidebar_settings).performClick();
        // Routes are recorded in click order as strings naming fragment classes.
        assertEquals(List.of("OrderListingFragmentJV.class", "NotificationCenterFragment.class", "ConfigListingFragment.class"), routes);
        sidebar.findViewById(R.id.sidebar_comments).performClick();
        assertEquals(1, comments.size());
        // After the comment entry, isShowing reports the drawer as not shown.
        assertFalse(sidebar.isShowing());
        sidebar.findViewById(R.id.sidebar_logout).performClick();
        assertTrue(loggedOut[0]);
    }
}
