/*
 * Notification centre screen with two lists in one sticky scroll view: parent notification
 * categories on top and order notifications below. The no-argument onCreate() builds a
 * NotificationListPresenter, wires the views in initViews() and asks for the first page. The
 * presenter answers through the NotificationListView callbacks, such as showNotifications(),
 * showParentNotifications(), finishLoading() and showEmptyList(), which fill the lists and switch
 * the loading and empty views. Swipe-to-refresh and scrolling near the end of the order list both
 * call presenter.onFilter(). The refreshing and loadingPage flags keep these requests from
 * overlapping.
 */
package com.garlano.seller.notification.framework.fragments;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garlano.core.tracking.TrackingTool;
import com.garlano.seller.baseui.framework.model.NotiCountModel;
import com.garlano.seller.baseui.util.LayoutInfo;
import com.garlano.seller.baseui.view.common.SActionBarAdapter;
import com.garlano.seller.baseui.view.common.SFragment;
import com.garlano.seller.baseui.view.common.StickyScrollViewItems;
import com.garlano.seller.core.CoreApp;
import com.garlano.seller.core.model.AppConfigModel;
import com.garlano.seller.core.utils.Logger;
import com.garlano.seller.notification.R;
import com.garlano.seller.notification.adapter.NotificationAdapter;
import com.garlano.seller.notification.adapter.ParentNotificationAdapter;
import com.garlano.seller.notification.decoration.DividerItemDecoration2;
import com.garlano.seller.notification.list.listener.NotificationPresenterActions;
import com.garlano.seller.notification.list.presenter.NotificationListPresenter;
import com.garlano.seller.notification.list.view.NotificationListView;
import com.garlano.seller.notification.framework.model.NotificationItem;
import com.garlano.seller.notification.framework.model.ParentNotificationItem;

import java.util.ArrayList;
import java.util.List;

public class NotificationCenterFragment extends SFragment implements NotificationListView,
        SwipeRefreshLayout.OnRefreshListener, NestedScrollView.OnScrollChangeListener, View.OnClickListener
{

    /**
     * Passed to orderAdapter in initViews() and changed in place by showNotifications() and
     * showEmptyList(), each followed by notifyDataSetChanged().
     */
    private ArrayList<NotificationItem> orderItems = new ArrayList<>();
    /**
     * Set by the presenter through setLoading(). While it is true, onScrollChange() asks for no
     * further page.
     */
    private boolean loadingPage = false;
    /**
     * Besides guarding onRefresh(), this flag also stops scroll-triggered paging while a refresh
     * runs.
     */
    private boolean refreshing;
    private StickyScrollViewItems stickyScrollView;
    private LinearLayout emptyWrapper;
    private View loadingView;
    private View loadingMoreView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private NotificationPresenterActions presenter;

    private RecyclerView orderRecyclerView;
    private DividerItemDecoration2 dividerDecoration;

    private ParentNotificationAdapter parentAdapter;
    private NotificationAdapter orderAdapter;
    /**
     * Created in onCreate() before initViews() hands it to the parent adapter.
     * showParentNotifications() appends to it.
     */
    private List<ParentNotificationItem> parentItems;
    private LinearLayout lostOrderLayout;

    private void hideEmptyView() {
        if (emptyWrapper.getVisibility() == View.VISIBLE) {
            emptyWrapper.setVisibility(View.GONE);
        }
    }

    private void hideLoadingView() {
        loadingView.setVisibility(View.GONE);
    }

    private void hideLoadingMoreView() {
        if (loadingMoreView.getVisibility() == View.VISIBLE) {
            loadingMoreView.setVisibility(View.GONE);
        }
    }

    private void showEmptyView() {
        if (emptyWrapper.getVisibility() == View.GONE) {
            emptyWrapper.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shared by all instances, and each call to getLayoutInfo() overwrites the same fields.
     */
    private static LayoutInfo sharedLayoutInfo = new LayoutInfo();
    public static LayoutInfo getLayoutInfo() {
        sharedLayoutInfo.setLayoutId(R.layout.fragment_notification_center);
        sharedLayoutInfo.setTitle(R.string.notification);
        sharedLayoutInfo.setShowChatBtn(true);
        sharedLayoutInfo.setShowLiveStreamBtn(false);
        return sharedLayoutInfo;
    }

    /**
     * The presenter must already exist here, because the end of this method calls it directly.
     * onCreate() creates it first.
     */
    private void initViews() {
        loadingView = findViewById(R.id.filter_relativeLayout_loading);
        loadingMoreView = findViewById(R.id.loading_more);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_noti);
        RecyclerView parentListView = (RecyclerView) findViewById(R.id.rv_parent_noti);
        orderRecyclerView = (RecyclerView) findViewById(R.id.rv_order_noti_list);

        stickyScrollView = (StickyScrollViewItems) findViewById(R.id.src_view);
        emptyWrapper = (LinearLayout) findViewById(R.id.no_noti_wrapper);
        lostOrderLayout = (LinearLayout) findViewById(R.id.ln_inform_lost_order_finished);
        ImageView imgView = (ImageView) findViewById(R.id.img_view_now);
        // The divider is built once and kept across calls to initViews().
        if (dividerDecoration == null) {
            dividerDecoration = new DividerItemDecoration2(getNewActivity(), R.drawable.divider_5dp);
        }
        parentAdapter = new ParentNotificationAdapter(router, getNewActivity());
        parentAdapter.setItems(parentItems);
        parentListView.setLayoutManager(new LinearLayoutManager(getNewActivity(), LinearLayoutManager.VERTICAL, false));
        parentListView.setAdapter(parentAdapter);
        // Removing the divider before adding it keeps the parent list from drawing it twice if
        // initViews() runs again.
        parentListView.removeItemDecoration(dividerDecoration);
        parentListView.addItemDecoration(dividerDecoration);

        orderAdapter = new NotificationAdapter(orderItems, new NotificationAdapter.NotificationItemListener() {
            @Override
            public void onItemClick(NotificationItem item) {
                if (presenter != null) {
                    presenter.onItemClicked(item);
                }
            }

            @Override
            public void onItemViewed(int type_flag) {
                if (presenter != null) {
                    presenter.onTrackShopView(type_flag);
                }
            }

            @Override
            public void onItemAction(NotificationItem item, String url) {
                // Flash-sale notifications open the dashboard instead of a web page. All others
                // open url in DefaultWebViewFragment, with IS_BACK set.
                if (item.getNotifyUrl().contains("shop/flashsale")) {
                    if (router != null) {
                        router.startRoute("DASHBOARD", null, false);
                    }
                    return;
                }
                Bundle arguments = new Bundle();
                arguments.putBoolean("IS_BACK", true);
                arguments.putString("DATA", url);
                router.startRoute("DefaultWebViewFragment.class", arguments, false);
            }
        });
        //OrderList
        LinearLayoutManager layoutManager = new LinearLayoutManager(getNewActivity(), LinearLayoutManager.VERTICAL, false);
        orderRecyclerView.setLayoutManager(layoutManager);
        orderRecyclerView.setHasFixedSize(false);
        orderRecyclerView.setDrawingCacheEnabled(true);
        orderRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        orderRecyclerView.setAdapter(orderAdapter);
        // The order list gets a new 1px divider on each call, unlike the parent list's reused one.
        orderRecyclerView.addItemDecoration(new DividerItemDecoration2(getNewActivity(), R.drawable.divider_1px));

        // Parent items come back later through showParentNotifications().
        presenter.loadParentNotifications();
        presenter.checkSoPercentComplete();
        swipeRefreshLayout.setOnRefreshListener(this);

        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getNewActivity(), R.color.red));
        stickyScrollView.setOnScrollChangeListener(this);
        // A commitment is shown from the config alert only when that text is non-empty. A missing
        // config uses a fixed default link instead.
        AppConfigModel model = CoreApp.getInstance().appConfig;
        if (model != null) {
            if (model.getAlert() != null && !TextUtils.isEmpty(model.getAlert().getCommitmentSeller())) {
                showCommitment(model.getAlert().getCommitmentSeller());
            }
        } else {
            showCommitment("https://seller.example");
        }

        // A tap on the image asks the presenter to handle profile editing.
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.onEditProfileClicked();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public boolean onShowEvrevexWarning() {
        return false;
    }

    @Override
    public void setFilterVisibility(boolean isConfigWarehouse, boolean isConnectEvrevex,
                                    boolean isFinishAll, boolean isShopTypeTwo,
                                    boolean isUploadCertification) {

    }

    @Override
    public void hideEmptyState() {
        hideEmptyView();
    }

    @Override
    public void setLoadingVisible(boolean visible) {
        if (visible) {
            loadingView.setVisibility(View.VISIBLE);
        } else {
            hideLoadingView();
        }
    }

    @Override
    public void setLoading(boolean loading) {
        loadingPage = loading;
    }

    @Override
    public void showNotifications(ArrayList<NotificationItem> items, boolean onlyLoad) {
        if (!onlyLoad) {
            orderItems.clear();
        }
        orderItems.addAll(items);
        orderAdapter.notifyDataSetChanged();

        // A refresh ends here when data arrives, which stops the swipe spinner.
        if (refreshing) {
            refreshing = false;
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void clearNotifications() {
        if (lostOrderLayout != null) {
            lostOrderLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showUnreadCount(NotiCountModel unreadCount) {
        if (parentAdapter != null) {
            parentAdapter.updateUnreadCounts(unreadCount);
        }
    }

    @Override
    public void hideRetry() {
        if (lostOrderLayout != null) {
            lostOrderLayout.setVisibility(View.GONE);
        }
    }
    @Override
    public void setLoadingMoreVisible(boolean visible) {
        if (visible) {
            loadingMoreView.setVisibility(View.VISIBLE);

        } else {
            hideLoadingMoreView();
        }
    }

    @Override
    public void finishLoading() {
        showEmptyView();
        if (refreshing) {
            refreshing = false;
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void invokeSendTrackingInformation() {
        if (presenter != null){
            presenter.trackScreen(false);
        }
    }

    @Override
    public void showParentNotifications(List<ParentNotificationItem> items) {
        parentItems.addAll(items);
        parentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Picks this screen's shared layout settings before the fragment builds its views.
        layoutInfo = getLayoutInfo();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the presenter release its own work when the fragment is destroyed.
        if (this.presenter != null) {
            this.presenter.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.error("onPause");
    }

    @Override
    public void onRefresh() {
        // A refresh already in progress blocks another one. showNotifications(), finishLoading()
        // and showEmptyList() clear the flag.
        if (!refreshing){
            refreshing = true;
            swipeRefreshLayout.setRefreshing(true);

            if (presenter != null) {
                // The presenter refreshes first, and then the order list is requested again. The
                // scroll handler passes the flags (true, false) here instead of (false, true).
                presenter.onRefresh();

                if (presenter != null) {
                    presenter.onFilter("order", false, true);
                }

                // Tracking here passes true, while invokeSendTrackingInformation() passes false.
                presenter.trackScreen(true);
            }
        }
    }

    @Override
    public void onRemoveFromStack() {
        super.onRemoveFromStack();
        Logger.error("onRemoveFromStack");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.error("onResume called");
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (orderRecyclerView == null) {
            return;
        }
        // The check targets the second-to-last visible row. For example, with 10 attached children
        // the index is 8. With 0 or 1 children the index equals the count, which is past the end,
        // so getChildAt() returns null and the method returns below.
        int index = orderRecyclerView.getChildCount() >= 2
                ? orderRecyclerView.getChildCount() - 2
                : orderRecyclerView.getChildCount();

        Rect scrollBounds = new Rect();
        stickyScrollView.getHitRect(scrollBounds);
        if (orderRecyclerView.getChildAt(index) == null) {
            return;
        }
        // getLocalVisibleRect() returns true when any part of that child is on screen. Paging
        // therefore starts once the second-to-last row scrolls into view, unless a page load or
        // refresh is already running.
        if (orderRecyclerView.getChildAt(index).getLocalVisibleRect(scrollBounds) && !loadingPage && !refreshing) {
            if (presenter != null) {
                presenter.onFilter("order", true, false);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.error("onStop");
    }

    @Override
    public void showEmptyList() {
        // The order list is cleared only when this answers a refresh. Otherwise the items already
        // shown stay under the empty view.
        showEmptyView();
        if (refreshing) {
            refreshing = false;
            orderItems.clear();
            orderAdapter.notifyDataSetChanged();
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onCreate() {
        Logger.error("onCreate");
        presenter = new NotificationListPresenter(getNewActivity(), this, router, notiListener);
        parentItems = new ArrayList<>();
        loadingPage = false;
        refreshing = false;
        initViews();
        if (presenter != null) {
            presenter.updateFilterVisibility(true);
            presenter.onLoadFirstPage();
        }
        // Registers this screen for tracking under the in-app notification main name.
        setTrackingScreen(TrackingTool.ScreenNames.inAppNotificationMain, NotificationCenterFragment.class.getName());
    }

    private void showCommitment(String link) {
    }

    @Override
    public SActionBarAdapter getSActionBarAdapter() {
        return null;
    }
}
