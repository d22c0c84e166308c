/*
 * Built from the component_sidebar layout, it wires each click in the constructor but reads its
 * collaborators (drawer, router, action bar, activity, callbacks) from fields the host fills later
 * through the SidebarInterface setters. A click that comes before those calls closes nothing and
 * opens nothing. Every click closes the drawer first and then acts. The unread notifications come
 * from a NotificationApi request and the unread chats from SApplication's unreadChatIds, and each
 * count goes both to the sidebar's badge and to the action bar.
 */
package com.garlano.seller.baseui.view.common;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.garlano.seller.baseui.R;
import com.garlano.seller.baseui.framework.model.NotiCountModel;
import com.garlano.seller.core.ProfileData;
import com.garlano.seller.core.SessionManager;
import com.garlano.seller.core.callback.ResultCallback2;
import com.garlano.seller.core.navigation.Marker;
import com.garlano.seller.core.navigation.ShopCallback;
import com.garlano.seller.core.router.PageNavigator;
import com.garlano.seller.notification.api.NotificationApi;
import com.renrilor.SApplication;

/**
 * The drawer menu of MasterActivity: the shop's name and id, an entry for each main page (opened
 * through the router by its route key), the unread chat and notification counts beside their
 * entries (the chat count on the action bar's chat button too), the product questions (through the host's ShopCallback) and log out.
 */
public class Sidebar extends LinearLayout implements SidebarInterface {

    /** Entry view id and the route key that the router knows it by. */
    static final Object[][] ENTRIES = {
            {R.id.sidebar_home, "SellerHomeFragment.class"},
            {R.id.sidebar_orders, "OrderListingFragmentJV.class"},
            {R.id.sidebar_products, "ProductListingFragment1.class"},
            {R.id.sidebar_chat, "ChatListingFragment.class"},
            {R.id.sidebar_notifications, "NotificationCenterFragment.class"},
            {R.id.sidebar_profile, "EditProfileFragment.class"},
            {R.id.sidebar_settings, "ConfigListingFragment.class"},
            {R.id.sidebar_app_info, "AppInformationFragment.class"},
    };

    private Activity activity;
    private DrawerLayout drawerLayout;
    private PageNavigator pageNavigator;
    private SActionBarInterface actionBar;
    private Marker orderIO;
    private ShopCallback updateChatListener;
    private Runnable logoutCallback;

    public Sidebar(Context context) {
        this(context, null);
    }

    public Sidebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.component_sidebar, this, true);
        // Each click opens the entry's route key. entry is a fresh final variable on each pass, so
        // each listener keeps its own row of ENTRIES.
        for (final Object[] entry : ENTRIES) {
            findViewById((Integer) entry[0]).setOnClickListener(v -> open((String) entry[1]));
        }
        // With no ShopCallback set, this click only closes the drawer; otherwise the callback gets
        // the activity given through setActivity.
        findViewById(R.id.sidebar_comments).setOnClickListener(v -> {
            hide();
            if (updateChatListener != null) {
                updateChatListener.onStartSellerCommentActivity(activity);
            }
        });
        findViewById(R.id.sidebar_logout).setOnClickListener(v -> {
            hide();
            if (logoutCallback != null) {
                logoutCallback.run();
            }
        });
    }

    /**
     * The drawer closes before navigation, and with no navigator set the click only closes it. The
     * route is started with no arguments.
     */
    private void open(String routeKey) {
        hide();
        if (pageNavigator != null) {
            pageNavigator.startRoute(routeKey, null, false);
        }
    }

    @Override
    public void updateView() {
        // Refreshes the name, the id and the chat count only; the notification count needs
        // updateNotification, because it comes from a request.
        updateSideBarShopInfo();
        updateChatUnreadCount();
    }

    @Override
    public void setActionBar(SActionBarInterface supportedActionBar) {
        this.actionBar = supportedActionBar;
    }

    @Override
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isShowing() {
        // Gives false rather than an error while no drawer is set, and it checks only the
        // START-side drawer.
        return drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START);
    }

    @Override
    public void hide() {
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    /** The sidebar asks for no permission of its own. */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    }

    /** The unread notifications, from the notification centre's count (the action bar's badge too). */
    @Override
    public void updateNotification() {
        // When logged out, no request goes out and both badges keep their last values.
        if (!SessionManager.getInstance().isLoggedIn()) {
            return;
        }
        new NotificationApi().fetchUnreadCount(new ResultCallback2<NotiCountModel>() {
            @Override
            public void onSucceed(NotiCountModel result) {
                // A null result counts as zero, which hides the badge.
                showCount(R.id.sidebar_notifications_count, result == null ? 0 : result.getAllCount());
                if (actionBar != null) {
                    actionBar.setNotificationCounter(result == null ? 0 : result.getAllCount());
                }
            }

            // A failed fetch changes nothing, so the badges keep the last known count.
            @Override
            public void onFailed(String code, String message) {
            }
        });
    }

    @Override
    public void updateChatUnreadCount() {
        // The count is the size of the app-wide unreadChatIds collection, read anew at each call.
        showCount(R.id.sidebar_chat_count, SApplication.getInstance().unreadChatIds.size());
        if (actionBar != null) {
            actionBar.setUnreadChatCounter(SApplication.getInstance().unreadChatIds.size());
        }
    }

    /**
     * A count of 3 shows "3" and is visible. A count of 0 or less hides the view with GONE, so it
     * takes no room beside its entry.
     */
    private void showCount(int viewId, int count) {
        TextView view = findViewById(viewId);
        view.setText(String.valueOf(count));
        view.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateSideBarShopInfo() {
        ProfileData profile = SessionManager.getInstance().loadProfile();
        TextView name = findViewById(R.id.sidebar_shop_name);
        TextView id = findViewById(R.id.sidebar_shop_id);
        // A missing profile or name gives an empty label rather than the text "null".
        name.setText(profile != null && profile.getName() != null ? profile.getName() : "");
        // The id text comes straight from SessionManager, not from the profile.
        id.setText(SessionManager.getInstance().getStoreIdString());
    }

    @Override
    public void setLogoutCallback(Runnable runnable) {
        this.logoutCallback = runnable;
    }

    @Override
    public void setOrderIO(Marker orderIO) {
        this.orderIO = orderIO;
    }

    @Override
    public void setUpdateChatListener(ShopCallback updateChatListener) {
        this.updateChatListener = updateChatListener;
    }

    @Override
    public void setPageNavigator(PageNavigator service) {
        this.pageNavigator = service;
    }

    @Override
    public void setDrawerLayout(DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
    }
}
