/*
 * Shows one category of seller notifications as a paged, pull-to-refresh list and passes user
 * actions to a NotificationListPresenter2 through the NotificationPresenterApi interface. Setup
 * runs in the no-argument onCreate, which builds the presenter from the fragment arguments,
 * records a tracking screen for the notification mode, wires the views and asks for the first
 * page. The presenter answers through the NotificationScreen callbacks: it appends pages, switches
 * the loading and empty views and sets the category filter. Two flags coordinate paging:
 * refreshing covers a pull-to-refresh until its first answer arrives, and loadingMore stops the
 * scroll listener from asking for another page while one is in flight.
 */
package com.garlano.seller.notification.framework.fragments;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garlano.core.tracking.TrackingTool;
import com.garlano.core.tracking.TrackingUtils;
import com.garlano.seller.baseui.router.routemanager.RouteWebViewManager;
import com.garlano.seller.baseui.util.LayoutInfo;
import com.garlano.seller.baseui.view.common.SActionBarAdapter;
import com.garlano.seller.baseui.view.common.SFragment;
import com.garlano.seller.core.helper.ScreenUtils;
import com.garlano.seller.core.utils.Logger;
import com.garlano.seller.notification.R;
import com.garlano.seller.notification.adapter.NotificationAdapter;
import com.garlano.seller.notification.decoration.DividerItemDecoration2;
import com.garlano.seller.notification.framework.model.NotificationItem;
import com.garlano.seller.notification.list.presenter.NotificationListPresenter2;
import com.garlano.seller.notification.list.listener.NotificationPresenterApi;
import com.garlano.seller.notification.list.view.NotificationScreen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NotificationParentFragment extends SFragment implements SwipeRefreshLayout.OnRefreshListener,
        NestedScrollView.OnScrollChangeListener,
        NotificationScreen {
    /**
     * Shared by every instance of the fragment; getLayoutInfo overwrites its fields and returns
     * this same object on each call.
     */
    private static LayoutInfo cachedLayoutInfo = new LayoutInfo();
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView notificationList;
    private NotificationAdapter adapter;
    /**
     * True from a pull-to-refresh until appendNotifications or setEmptyVisible delivers the
     * presenter's answer. While it is set, scroll paging is suppressed and the old rows stay
     * visible.
     */
    private boolean refreshing;
    /**
     * Set only by the presenter through setLoadingMore. It keeps the scroll listener from
     * asking for a page that is already loading.
     */
    private boolean loadingMore;
    private View loadingView;
    private View emptyView;
    private SActionBarAdapter actionBarAdapter;
    private NestedScrollView scrollView;
    /**
     * Backing list handed to the adapter in initViews, so it must exist before initViews runs;
     * appendNotifications adds to it and then notifies the adapter.
     */
    private ArrayList<NotificationItem> notifications;
    private NotificationPresenterApi presenter;
    /**
     * Read from the "notificationMode" argument with an empty-string default; it picks the
     * tracking screen and the click placement.
     */
    private String notificationMode;
    /**
     * Category passed to every page request and screen-tracking call; it stays empty until the
     * presenter calls setNotificationMode with an available mode.
     */
    private String categoryFilter = "";

    /**
     * Requests the next page for the current category and does nothing before the presenter
     * exists.
     */
    private void loadNextPage() {
        if (presenter != null) {
            presenter.loadNextPage(categoryFilter);
        }
    }

    /**
     * Sends a click event with the item's id and type. The placement key is added only for the
     * modes event, news, shop_update and buyer_update, so any other mode, including the empty
     * default, sends the event without it; placement must not be null.
     */
    private void trackNotificationClick(NotificationItem item, String placement) {
        TrackingTool.EventProperties eventProperties = new TrackingTool.EventProperties();
        eventProperties.name = "seller_notification_update_click";
        Map<String, Object> params = new HashMap<>();
        params.put("Id", item.getId());
        params.put("notification_type", item.getNotificationType());
        if (placement.equals("event")) {
            params.put("placement", "event");
        } else if (placement.equals("news")) {
            params.put("placement", "news");
        } else if (placement.equals("shop_update")) {
            params.put("placement", "shop_update");
        } else if (placement.equals("buyer_update")) {
            params.put("placement", "buyer_update");
        }
        eventProperties.params = params;
        TrackingUtils.Companion
                .getInstance(getContext())
                .trackEvent(eventProperties);
    }

    /**
     * Sets a tracking screen only for the four known modes; any other mode sets none here.
     */
    private void trackScreenForMode(String notificationMode) {
        if (notificationMode.equals("event")) {
            setTrackingScreen(TrackingTool.ScreenNames.inAppNotificationEvent, NotificationParentFragment.class.getName());
        } else if (notificationMode.equals("news")) {
            setTrackingScreen(TrackingTool.ScreenNames.inAppNotificationNews, NotificationParentFragment.class.getName());
        } else if (notificationMode.equals("shop_update")) {
            setTrackingScreen(TrackingTool.ScreenNames.inAppNotificationShopUpdate, NotificationParentFragment.class.getName());
        } else if (notificationMode.equals("buyer_update")) {
            setTrackingScreen(TrackingTool.ScreenNames.inAppNotificationBuyerUpdate, NotificationParentFragment.class.getName());
        }
    }

    /**
     * Fills the shared layout with the title, the category listing layout, a back button and
     * NotificationCenterFragment as the back target.
     */
    public static LayoutInfo getLayoutInfo() {
        cachedLayoutInfo.setTitle(R.string.notification);
        cachedLayoutInfo.setLayoutId(
                R.layout.fragment_notification_category_listing
        );
        cachedLayoutInfo.setBackFragment(NotificationCenterFragment.class);
        cachedLayoutInfo.setShowBackBtn(true);
        return cachedLayoutInfo;
    }

    private void initViews() {
        loadingView = findViewById(R.id.filter_relativeLayout_loading);
        emptyView = findViewById(R.id.v_no_notification);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_noti);
        notificationList = (RecyclerView) findViewById(R.id.rv_noti_category_list);
        scrollView = (NestedScrollView) findViewById(R.id.scr_wrapper);
        adapter = new NotificationAdapter(notifications, new NotificationAdapter.NotificationItemListener() {
            @Override
            public void onItemClick(NotificationItem item) {
                trackNotificationClick(item, notificationMode);
                if (presenter != null) {
                    presenter.onItemClick(item);
                }
            }

            @Override
            public void onItemViewed(int index) {
                if (presenter != null) {
                    presenter.trackShopView(index);
                }
            }

            @Override
            public void onItemAction(NotificationItem item, String imageUrl) {

                // A URL containing shop/flashsale only asks the presenter to mark the item read
                // and opens nothing; any other URL opens a web view. The notify URL must not be
                // null.
                if(item.getNotifyUrl().contains("shop/flashsale")){
                    if (presenter != null) {
                        presenter.markAsRead(item);
                    }
                }
                else{
                    // Headers come from the router's special-redirect check on the notify URL; the
                    // image URL travels under DATA.
                    HashMap<String, String> header = RouteWebViewManager.shouldHandleSpecialRedirectToHeader(item.getNotifyUrl());
                    Bundle data = new Bundle();
                    data.putBoolean("IS_BACK", true);
                    data.putSerializable("HEADER", header);
                    data.putString("DATA", imageUrl);
                    router.startRoute("DefaultWebViewFragment.class", data, false);
                }

            }
        });
        notificationList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        notificationList.setAdapter(adapter);
        notificationList.addItemDecoration(new DividerItemDecoration2(getContext(), R.drawable.divider_1px));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.red));
        scrollView.setOnScrollChangeListener(this);
        // Top padding of a quarter of the screen height pushes the empty message down; a
        // 2000-pixel-high screen gives 500 pixels.
        emptyView.setPadding(0, ScreenUtils.getHeight(getContext()) / 4, 0, 0);
    }

    @Override
    public void setLoadingVisible(boolean isVisible) {
        if(isVisible) {
            loadingView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setLoadingMore(boolean isLoading) {
        loadingMore = isLoading;
    }

    @Override
    public SActionBarAdapter getSActionBarAdapter() {
        // Created on first request, and setTitle does nothing before that.
        if (actionBarAdapter == null) {
            actionBarAdapter = new SActionBarAdapter();
        }
        return actionBarAdapter;
    }

    @Override
    public void invokeSendTrackingInformation() {
        if (presenter != null) {
            // Passes false here, while onRefresh passes true after a pull-to-refresh.
            presenter.trackNotificationScreen(false, categoryFilter);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutInfo = NotificationParentFragment.getLayoutInfo();
    }

    @Override
    public void onRefresh() {
        // Ignores a second pull while an earlier one is still waiting for its answer.
        if (!refreshing) {
            refreshing = true;
            refreshLayout.setRefreshing(true);
            if (presenter != null) {
                // Paging is reset first so that loadNextPage asks for the first page again; the
                // current rows are cleared only when the answer arrives.
                presenter.resetPaging();
                loadNextPage();
                onCategoryChanged(categoryFilter);
                presenter.trackNotificationScreen(true, categoryFilter);
            }
        }
    }

    @Override
    public void onRemoveFromStack() {
        super.onRemoveFromStack();
    }

    // Loads the next page once the second-to-last row scrolls into view.
    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (notificationList == null) {
            return;
        }
        // Picks the second-to-last attached row view. With 5 child views the index is 3; with 1
        // child it is 1 and with 0 children it is 0, both past the end, so getChildAt returns null
        // and no page loads.
        int index = notificationList.getChildCount() >= 2 ? notificationList.getChildCount() - 2 : notificationList.getChildCount();
        Rect r = new Rect();
        scrollView.getHitRect(r);
        View view = notificationList.getChildAt(index);
        // getLocalVisibleRect overwrites r with the row's visible area and returns true when any
        // part of the row is on screen.
        if (view != null && view.getLocalVisibleRect(r)) {
            // No request is made while a page is loading or a refresh is pending, so repeated
            // scroll events do not stack requests.
            if (!loadingMore && !refreshing) {
                loadNextPage();
            }
        }
    }

    @Override
    public void appendNotifications(ArrayList<NotificationItem> notifications) {
        // The first answer after a refresh replaces the old rows: the adapter is cleared and the
        // spinner stops before the new page is added.
        if (refreshing) {
            refreshing = false;
            adapter.clearItems();
            refreshLayout.setRefreshing(false);
        }
        this.notifications.addAll(notifications);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setTitle(String title) {
        if (actionBarAdapter != null) {
            actionBarAdapter.setTitle(title);
        }
    }

    @Override
    public void setNotificationMode(boolean isAvailable, String notiMode) {
        if (!isAvailable) {
            // An unavailable mode leaves the screen by navigating back; otherwise the mode becomes
            // the category filter for later requests.
            router.back();
        } else {
            categoryFilter = notiMode;
        }
    }

    @Override
    public void setEmptyVisible(boolean isEmpty) {
        // An empty answer to a refresh also ends the refresh and clears the old rows, so only the
        // empty view shows.
        if (refreshing) {
            refreshing = false;
            adapter.clearItems();
            adapter.notifyDataSetChanged();
            refreshLayout.setRefreshing(false);
        }
        if (isEmpty) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate() {
        Logger.error("onCreate ========== ");
        // Order matters here. The list must exist before initViews builds the adapter, and the
        // presenter restores its arguments before the first page is requested; getArguments() must
        // not be null.
        notifications = new ArrayList<>();
        presenter = new NotificationListPresenter2(getNewActivity(), router, this, notiListener);
        presenter.restoreArguments(getArguments());
        notificationMode = getArguments().getString("notificationMode", "");
        trackScreenForMode(notificationMode);
        initViews();
        loadNextPage();
        onCategoryChanged(categoryFilter);
    }

    private void onCategoryChanged(String categoryFilter) {
    }
}
