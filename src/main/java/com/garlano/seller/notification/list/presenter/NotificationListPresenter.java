package com.garlano.seller.notification.list.presenter;

import android.app.Activity;
import android.os.Handler;
import android.widget.Toast;

import com.garlano.module.features.utils.GlobalEventObserver;
import com.garlano.seller.baseui.framework.managers.NoneUserManager;
import com.garlano.seller.baseui.framework.model.NotiCountModel;
import com.garlano.seller.baseui.listener.IOListener;
import com.garlano.seller.core.ProfileData;
import com.garlano.seller.core.SessionManager;
import com.garlano.seller.core.callback.ResultCallback2;
import com.garlano.seller.core.firebase.FirebaseTracker;
import com.garlano.seller.core.router.PageNavigator;
import com.garlano.seller.core.tracking.GoogleAnalyticsTracker;
import com.garlano.seller.core.utils.Logger;
import com.garlano.seller.notification.R;
import com.garlano.seller.notification.contract.NotificationRepository;
import com.garlano.seller.notification.executor.NotificationExecutors;
import com.garlano.seller.notification.framework.model.NotificationItem;
import com.garlano.seller.notification.framework.model.ParentNotificationItem;
import com.garlano.seller.notification.list.listener.NotificationPresenterActions;
import com.garlano.seller.notification.list.view.NotificationListView;
import com.garlano.seller.notification.repository.NotificationRepositoryImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives the notification list. Paging state lives in pageIndex and hasReachedEnd, and every fetch
 * runs on a delayed handler post.
 */
public class NotificationListPresenter implements NotificationPresenterActions {

    private boolean hasReachedEnd = false;
    private NotificationListView view;
    private int pageIndex = 0;
    private Handler mainHandler, orderHandler, countHandler;
    private boolean isDestroyed = false;
    private NotificationRepository repository;
    private PageNavigator pageNavigator;
    private Activity activity;
    private com.garlano.seller.core.ProfileData profile;
    public IOListener.INotiParent parentListener;

    public NotificationListPresenter(Activity activity, NotificationListView view, PageNavigator pageNavigator, IOListener.INotiParent parentListener) {
        this.activity = activity;
        this.view = view;
        repository = new NotificationRepositoryImpl();
        this.pageNavigator = pageNavigator;
        this.profile = SessionManager.getInstance().loadProfile();
        // new Handler() binds to the looper of the calling thread, so the presenter must be built
        // on a looper thread for its posts to run there.
        this.mainHandler = new Handler();
        this.orderHandler = new Handler();
        this.countHandler = new Handler();
        this.parentListener = parentListener;
    }

    /**
     * Both outcomes fall back to updateFilterVisibility(false), so filter visibility is refreshed
     * from the stored profile even when the request fails.
     */
    private void fetchShopInfo() {
        NoneUserManager.getInstance().getShopInfo(new ResultCallback2<ProfileData>() {
            @Override
            public void onSucceed(ProfileData response) {
                updateFilterVisibility(false);
            }

            @Override
            public void onFailed(String code, String msg) {
                updateFilterVisibility(false);
                Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
            }
        });

    }

    @Override
    public void onItemClicked(NotificationItem item) {
        // Marking as read is fire-and-forget; the navigation below does not wait for it.
        if (repository != null) {
            repository.markAsRead(item.getGuidId(), notificationCallback);
        }
        // A null title or picture URL becomes "", but getData() itself must be non-null.
        com.garlano.seller.baseui.framework.model.Notification notiItem = new com.garlano.seller.baseui.framework.model.Notification(item.getId(), item.getNotifyUrl()
                , item.getData().getTitle() != null ? item.getData().getTitle() : ""
                , item.getNotifyText()
                , item.getData().getPictureUrl() != null ? item.getData().getPictureUrl() : ""
                , item.getTimeSentDouble(), item.getNotificationType(), item.getGuidId(), null);
        if (parentListener != null) {
            parentListener.parseAndGoToPage(activity, pageNavigator, notiItem.getUrl(), false, null, notiItem);
        }
        isDestroyed = false;
    }

    private NotificationRepository.NotificationRepositoryCallback notificationCallback = new NotificationRepository.NotificationRepositoryCallback() {
        @Override
        public void onMarkAsReadFailed() {
            // Failure sends the same global event as success, so observers are notified whatever
            // the outcome.
            final String EVENT_KEY = "global_event";
            GlobalEventObserver.getInstance().sendEvent(EVENT_KEY, null);
        }

        @Override
        public void onMarkAsReadSucceeded() {
            final String EVENT_KEY = "global_event";
            GlobalEventObserver.getInstance().sendEvent(EVENT_KEY, null);
        }

        @Override
        public void onNotificationsFailed(String msg, int pageIndex) {
            if (view != null) {
                view.setLoading(false);
                view.setLoadingMoreVisible(false);
                view.setLoadingVisible(false);
                // Only a failed first page ends the loading state. Failures on later pages are
                // only logged.
                if (pageIndex == 0)
                    view.finishLoading();
                else
                    Logger.error("onOrderNotificationEmpty is failure due to " + msg);
            }
        }

        @Override
        public void onCountLoaded(NotiCountModel unreadCounter) {
            if (view != null) {
                view.showUnreadCount(unreadCounter);
            }
        }

        @Override
        public void onNotificationsLoaded(ArrayList<NotificationItem> results, boolean append) {
            Logger.error("Succeed to get order notification, size = " + results.size());
            if (view != null) {
                view.hideEmptyState();
                view.setLoading(false);
                view.setLoadingMoreVisible(false);
                view.setLoadingVisible(false);
                // Fewer than 10 items marks the last page. Otherwise the next page is queued; for
                // example, 20 items at pageIndex 0 moves it to 1.
                if (results.size() < 10) {
                    hasReachedEnd = true;
                } else {
                    pageIndex++;
                    hasReachedEnd = false;
                }
                view.showNotifications(results, append);
            }
        }

        @Override
        public void onNotificationsEmpty(int pageIndex) {
            // This is set even when the view is gone, so onFilter stops fetching until onRefresh
            // resets it.
            hasReachedEnd = true;
            if (view != null) {
                view.setLoading(false);
                view.setLoadingMoreVisible(false);
                view.setLoadingVisible(false);
                // The pageIndex parameter shadows the field. Only an empty first page shows
                // the empty list.
                if (pageIndex == 0) {
                    view.showEmptyList();
                } else Logger.error("onOrderNotificationEmpty is empty");
            }
        }
    };

    @Override
    public void onTrackShopView(final int pageViewType) {
        NotificationExecutors.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (pageViewType == 0) {
                    if (profile != null) {
                        String pageTitle = "Shop view order notification - " + profile.getName() + " - " + SessionManager.getInstance().getStoreIdString();
                        GoogleAnalyticsTracker.getInstance().sendEvent("notification", "shop_view_order_notification", pageTitle);
                        FirebaseTracker.getInstance().logEvent("shop_view_order_notification", "notification", profile.getName(), SessionManager.getInstance().getStoreIdString());
                    }
                }
                if (pageViewType == 1) {
                    if (profile != null) {
                        String pageTitle = "Shop view product notification - " + profile.getName() + " - " + SessionManager.getInstance().getStoreIdString();
                        GoogleAnalyticsTracker.getInstance().sendEvent("notification", "shop_view_product_notification", pageTitle);
                        FirebaseTracker.getInstance().logEvent("shop_view_product_notification", "notification", profile.getName(), SessionManager.getInstance().getStoreIdString());
                    }
                }
            }
        });
    }

    @Override
    public void trackScreen(final boolean isPullToRefresh) {
        NotificationExecutors.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                Logger.error("=================== start tracking==============");
                // Pull-to-refresh logs an event; any other load logs a screen view.
                if (isPullToRefresh) {
                    GoogleAnalyticsTracker.getInstance().sendEvent("notification_center", "pull_to_refresh", "pull_to_refresh");
                    FirebaseTracker.getInstance().logEvent("pull_to_refresh", "notification_center", null, null);
                } else {
                    GoogleAnalyticsTracker.getInstance().sendScreen("notification_center_screen");
                    FirebaseTracker.getInstance().logScreenWithShop("notification_center_screen", null, null);
                }
            }
        });
    }

    @Override
    public void onEditProfileClicked() {
        if (pageNavigator != null) {
            pageNavigator.startRoute("EditProfileFragment.class", null, false);
        }
    }

    @Override
    public void updateFilterVisibility(boolean refreshShopInfo) {
         if (refreshShopInfo) {
            // true refreshes shop info first, and that call comes back here with false.
            fetchShopInfo();
        } else {
            com.garlano.seller.core.ProfileData profile = SessionManager.getInstance().loadProfile();
            if (profile != null) {
                com.garlano.seller.core.ProfileData.RegisterProgress registerProgress = profile.getFinishRegisterShop();
                if (registerProgress != null && view != null) {
                    // An unfinished shop registration empties the list before the filters are set.
                    if (!registerProgress.isFinishAll()) {
                        view.clearNotifications();
                    }
                    view.setFilterVisibility(registerProgress.isConfigWarehouse(), registerProgress.isConnectEvrevex(), registerProgress.isFinishAll(),
                            profile.isShopTypeTwo(),
                            registerProgress.isUploadCertification());
                }
            }
        }
    }

    @Override
    public void loadParentNotifications() {
        NotiCountModel counter = new NotiCountModel();
        List<ParentNotificationItem> parentItems = new ArrayList<>();
        // Rows are shown in this order: shop update, buyer update, event, news.
        parentItems.add(new ParentNotificationItem(R.drawable.ic_shop_noti, activity.getResources().getString(R.string.str_notification_shop_update_title)
                , activity.getResources().getString(R.string.str_notification_shop_update_description)
                , counter.getShopUpdateCount(), "shop_update"));
        parentItems.add(new ParentNotificationItem(R.drawable.ic_buyer_noti, activity.getResources().getString(R.string.str_notification_buyer_update_title)
                , activity.getResources().getString(R.string.str_notification_buyer_update_description)
                , counter.getBuyerUpdateCount(), "buyer_update"));
        parentItems.add(new ParentNotificationItem(R.drawable.ic_event_noti, activity.getResources().getString(R.string.str_notification_event_title)
                , activity.getResources().getString(R.string.str_notification_event_description)
                , counter.getEventCount(), "event"));
        parentItems.add(new ParentNotificationItem(R.drawable.ic_news_noti, activity.getResources().getString(R.string.str_notification_news_title)
                , activity.getResources().getString(R.string.str_notification_news_description)
                , counter.getNewsCount(), "news"));
        if (view != null) {
            view.showParentNotifications(parentItems);
        }
    }

    @Override
    public void onFilter(final String interestType, final boolean loadMore, boolean pull) {
        // Once hasReachedEnd is set, no request is made until onRefresh clears it.
        if (!hasReachedEnd) {
            if (view != null) {
                // loadMore shows the loading-more view. Otherwise pull decides: a pull hides
                // the loading view, no pull shows it.
                view.setLoading(true);
                if (loadMore) {
                    view.setLoadingMoreVisible(true);
                    view.setLoadingVisible(false);
                } else {
                    view.setLoadingMoreVisible(false);
                    if (pull) {
                        view.setLoadingVisible(false);
                    } else {
                        view.setLoadingVisible(true);
                    }
                }
            }
            if (mainHandler != null) {
                // pageIndex is read when the runnable runs, 500 ms later, not when onFilter is
                // called. loadMore is passed as the append flag.
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (repository != null) {
                            // Requests 20 items per page.
                            repository.fetchNotifications(20, pageIndex, interestType, notificationCallback, loadMore);
                        }
                    }
                }, 500);
            }
        } else {
            Logger.error("Have know data to get , last page = " + hasReachedEnd);
        }
    }

    @Override
    public void onLoadFirstPage() {
        // The count, the "order" first page and loadOrderNotifications each post on their own
        // handler with a 500 ms delay. They start in this order, but none waits for another's
        // response.
        loadNotificationCount();
        onFilter("order", false, false);
        loadOrderNotifications();
    }

    @Override
    public void checkSoPercentComplete() {
        float percentComplete = SessionManager.getInstance().getSoPercentComplete();
        // Only values from 0 up to just under 50 hide retry. Any other value, including a negative
        // one, clears the list.
        if (percentComplete < 50 && percentComplete >= 0) {
            if (view != null) {
                view.hideRetry();
            }
        } else {
            if (view != null) {
                view.clearNotifications();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (isDestroyed) {
            Logger.error("Don't kill the fragment");
            return;
        }
        isDestroyed = true;
        Logger.error("Fragment is killed");
        // Dropping pending posts keeps delayed fetches from running after teardown. Nulling
        // repository makes runnables already running skip their work.
        mainHandler.removeCallbacksAndMessages(null);
        orderHandler.removeCallbacksAndMessages(null);
        countHandler.removeCallbacksAndMessages(null);
        repository = null;
        pageNavigator = null;
        profile = null;
        view = null;
    }

    @Override
    public void onRefresh() {
        // Paging is reset before reloading, so a later onFilter starts again from page 0.
        pageIndex = 0;
        hasReachedEnd = false;
        updateFilterVisibility(true);
        loadOrderNotifications();
    }

    public void loadNotificationCount() {
        if (repository != null) {
            if (countHandler != null) {
                countHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again because onDestroy may null repository during the 500 ms
                        // delay.
                        if (repository != null) {
                            repository.fetchNotificationCount(notificationCallback);
                        }
                    }
                }, 500);
            }
        }
    }

    public void loadOrderNotifications() {
        if (repository != null) {
            if (orderHandler != null) {
                orderHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (repository != null) {
                            repository.clearNotifications("order", notificationCallback);
                        }

                    }
                }, 500);
            }
        }
    }
}
