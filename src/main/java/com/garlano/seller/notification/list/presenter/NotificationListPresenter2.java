/*
 * Presents a paged notification list. loadNextPage waits one second and then asks
 * NotificationListRepository for 20 items. The shared loadListener updates the paging fields and
 * pushes results into NotificationScreen. resetPaging must run before reloading from the top: it
 * bumps pagingGeneration, so pageListener drops callbacks from older requests. Clicks mark items
 * read and route by notification type. The tracking methods send events to both the Google
 * Analytics and the Firebase trackers.
 */
package com.garlano.seller.notification.list.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.garlano.module.features.utils.GlobalEventObserver;
import com.garlano.seller.baseui.framework.model.Notification;
import com.garlano.seller.baseui.listener.IOListener;
import com.garlano.seller.core.ProfileData;
import com.garlano.seller.core.SessionManager;
import com.garlano.seller.core.router.PageNavigator;
import com.garlano.seller.core.tracking.GoogleAnalyticsTracker;
import com.garlano.seller.core.firebase.FirebaseTracker;
import com.garlano.seller.core.utils.Logger;
import com.garlano.seller.notification.executor.NotificationExecutors;
import com.garlano.seller.notification.framework.model.NotificationItem;
import com.garlano.seller.notification.contract.NotificationListCallback;
import com.garlano.seller.notification.list.listener.NotificationPresenterApi;
import com.garlano.seller.notification.list.view.NotificationScreen;
import com.garlano.seller.notification.repository.NotificationListRepository;

import java.util.ArrayList;

public class NotificationListPresenter2 implements NotificationPresenterApi {
    /**
     * Set when a page returns fewer than 20 items or comes back empty. It blocks loadNextPage
     * until resetPaging clears it.
     */
    private boolean isLastPage = false;
    /**
     * True from the moment a fetch is scheduled until a page callback arrives, so requests never
     * overlap.
     */
    private boolean isLoading = false;
    /**
     * Zero-based index of the next page to request. It advances only after a successful load.
     */
    private int pageIndex = 0;
    /**
     * Each request captures this value, and its results are applied only if the value still
     * matches.
     */
    private int pagingGeneration = 0;
    private IOListener.INotiParent parentListener;
    private Activity activity;
    private NotificationScreen view;
    private NotificationListRepository repository;
    private ProfileData profileData;
    private PageNavigator pageNavigator;

    public NotificationListPresenter2(Activity activity, PageNavigator pageNavigator, NotificationScreen view, final IOListener.INotiParent parentListener) {
        this.repository = new NotificationListRepository();
        this.parentListener = parentListener;
        this.activity = activity;
        this.view = view;
        // The profile is read once here. trackShopView uses this stored value and skips tracking
        // when it is null.
        this.profileData = SessionManager.getInstance().loadProfile();
        this.pageNavigator = pageNavigator;
    }

    @Override
    public void onItemClick(NotificationItem item) {
        // The read mark reports back through loadListener, which broadcasts the global event
        // whether it succeeds or fails.
        if(repository != null) {
            repository.markAsRead(item.getGuidId(), loadListener);
        }
        Notification notification; 
        // A null title or picture URL becomes an empty string. item.getData() itself must not be
        // null.
        notification = new Notification(item.getId(), item.getNotifyUrl(), 
                                item.getData().getTitle() != null ? item.getData().getTitle() : "", 
                                item.getNotifyText(), item.getData().getPictureUrl() != null ? item.getData().getPictureUrl() : "", 
                                item.getTimeSentDouble(), item.getNotificationType(), item.getGuidId(), null);
        // Type "16" routes to StatusShopFragment with the notification URL under status_shop.
        // Comment types open the seller comment screen. Any other type is parsed into a page by
        // the parent listener.
        if ("16".equalsIgnoreCase(notification.getType())) {
            Bundle arguments = new Bundle();
            arguments.putString("status_shop", notification.getUrl());
            pageNavigator.startRoute("StatusShopFragment.class", arguments, false);
        } else if (NotificationItem.COMMENT.equalsIgnoreCase(notification.getType())) {
            if (parentListener != null) {
                parentListener.startSellerCommentActivity(activity);
            }
        } else {
            // Without a parent listener or a URL, the click only marks the item read.
            if(parentListener != null) {
                if (notification.getUrl() != null) {
                    parentListener.parseAndGoToPage(activity, pageNavigator,
                            notification.getUrl(), false, null, notification);
                }
            }
        }
    }

    @Override
    public void trackShopView(final int viewType) {
        // Runs on the shared notification executor, off the calling thread. viewType 0 sends the
        // order event and 1 the product event, each labelled with the profile name and store ID.
        // Other values, or a null profile, send nothing.
        NotificationExecutors.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (viewType == 0 && profileData != null) {
                    String pageTitle = "Shop view order notification - " + profileData.getName() + " - " + SessionManager.getInstance().getStoreIdString();
                    GoogleAnalyticsTracker.getInstance().sendEvent("notification", "shop_view_order_notification", pageTitle);
                    FirebaseTracker.getInstance().logEvent("shop_view_order_notification", "notification", profileData.getName(), SessionManager.getInstance().getStoreIdString());
                }
                if (viewType == 1 && profileData != null) {
                    String pageTitle = "Shop view product notification - " + profileData.getName() + " - " + SessionManager.getInstance().getStoreIdString();
                    GoogleAnalyticsTracker.getInstance().sendEvent("notification", "shop_view_product_notification", pageTitle);
                    FirebaseTracker.getInstance().logEvent("shop_view_product_notification", "notification", profileData.getName(), SessionManager.getInstance().getStoreIdString());
                }
            }
        });
    }

    @Override
    public void loadNextPage(final String filter) {
        // Calling twice in a row triggers only one fetch, because the second call sees isLoading
        // set.
        if (isLastPage || isLoading) {
            Logger.error("is last page = " + isLastPage);
            return;
        }
        if(repository != null) {
            isLoading = true;
            if(view != null) {
                view.setLoadingMore(true);
            }
            // The generation is captured now and checked after the delay, so a resetPaging during
            // the one-second wait cancels this fetch.
            final int generation = pagingGeneration;
            // new Handler() binds to the calling thread's Looper, so this must be called from a
            // Looper thread such as the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (generation != pagingGeneration) {
                        return;
                    }
                    repository.fetchNotifications(20, pageIndex, filter, pageListener(generation));
                }
            }, 1000);
        }
    }

    /**
     * Drops page results and failures from a stale generation. Clearing isLoading is not needed
     * for these, because resetPaging already did it. Mark-as-read replies pass straight through,
     * since they do not touch paging state.
     */
    private NotificationListCallback pageListener(final int generation) {
        return new NotificationListCallback() {
            @Override
            public void onNotificationsLoaded(ArrayList<NotificationItem> results) {
                if (generation == pagingGeneration) {
                    loadListener.onNotificationsLoaded(results);
                }
            }

            @Override
            public void onNotificationsFailed(String errorMessage, int pageIndex) {
                if (generation == pagingGeneration) {
                    loadListener.onNotificationsFailed(errorMessage, pageIndex);
                }
            }

            @Override
            public void onNotificationsEmpty(int pageIndex) {
                if (generation == pagingGeneration) {
                    loadListener.onNotificationsEmpty(pageIndex);
                }
            }

            @Override
            public void onMarkAsReadSucceeded() {
                loadListener.onMarkAsReadSucceeded();
            }

            @Override
            public void onMarkAsReadFailed() {
                loadListener.onMarkAsReadFailed();
            }
        };
    }

    /**
     * markAsRead and onItemClick pass this handler directly, while page fetches reach it only
     * through pageListener.
     */
    private NotificationListCallback loadListener = new NotificationListCallback() {

        @Override
        public void onNotificationsLoaded(ArrayList<NotificationItem> results) {
            Logger.error("onLoadNotificationSucceed, size = " + results.size());
            isLoading = false;
            // A short page marks the end. For example, 13 items set isLastPage, while exactly 20
            // leave paging open for one more request.
            if(results.size() < 20) {
                isLastPage = true;
            }
            if(view != null) {
                view.setLoadingMore(false);
                view.appendNotifications(results);
                view.setLoadingVisible(false);
                view.setEmptyVisible(false);
            }
            // Advanced only on success, so a failed page is requested again with the same index.
            pageIndex++;
        }

        @Override
        public void onNotificationsFailed(String errorMessage, int pageIndex) {
            // Paging stays open after a failure so the next loadNextPage retries. Page 0 shows
            // the empty view; any other page hides it.
            isLastPage = false;
            isLoading = false;
            if(view != null) {
                view.setLoadingMore(false);
                view.setLoadingVisible(false);
                // This pageIndex is the callback argument, which shadows the field, so the empty
                // view follows the page the repository reports.
                if(pageIndex == 0) {
                    view.setEmptyVisible(true);
                } else {
                    view.setEmptyVisible(false);
                }
            }
        }

        @Override
        public void onNotificationsEmpty(int pageIndex) {
            // An empty page stops further loads until resetPaging. An empty page 0 shows the empty
            // view, while an empty later page hides it and keeps the existing list.
            isLastPage = true;
            isLoading = false;
            if(view != null) {
                view.setLoadingMore(false);
                view.setLoadingVisible(false);
                if(pageIndex == 0) {
                    view.setEmptyVisible(true);
                } else {
                    view.setEmptyVisible(false);
                }
            }
        }

        @Override
        public void onMarkAsReadSucceeded() {
            // Success and failure send the same global event, so subscribers are notified either
            // way.
            GlobalEventObserver.getInstance().sendEvent("global_event", null);
        }

        @Override
        public void onMarkAsReadFailed() {
            GlobalEventObserver.getInstance().sendEvent("global_event",null);
        }
    };

    @Override
    public void trackNotificationScreen(boolean isRefresh, String fragmentTag) {
        // Pull-to-refresh sends one event whatever the tab. Otherwise fragmentTag selects one of
        // four screen names, and an unknown tag sends nothing. fragmentTag must be non-null when
        // isRefresh is false.
        if(isRefresh) {
            GoogleAnalyticsTracker.getInstance().sendEvent("notification_list", "pull_to_refresh", "pull_to_refresh");
            FirebaseTracker.getInstance().logEvent("pull_to_refresh", "notification_list", null, null);
        } else {
            if (fragmentTag.equals("event")) {
                GoogleAnalyticsTracker.getInstance().sendScreen("notification_list_event_screen");
                FirebaseTracker.getInstance().logScreenWithShop("notification_list_event_screen", null, null);
            } else if (fragmentTag.equals("news")) {
                GoogleAnalyticsTracker.getInstance().sendScreen("notification_list_news_screen");
                FirebaseTracker.getInstance().logScreenWithShop("notification_list_news_screen", null, null);
            } else if (fragmentTag.equals("shop_update")) {
                GoogleAnalyticsTracker.getInstance().sendScreen("notification_list_shop_update_screen");
                FirebaseTracker.getInstance().logScreenWithShop("notification_list_shop_update_screen", null, null);
            } else if (fragmentTag.equals("buyer_update")) {
                GoogleAnalyticsTracker.getInstance().sendScreen("notification_list_buyer_update_screen");
                FirebaseTracker.getInstance().logScreenWithShop("notification_list_buyer_update_screen", null, null);
            }
        }
    }

    @Override
    public void resetPaging() {
        // A request already pending is discarded, so its results are not appended and paging
        // starts again from page 0.
        pagingGeneration++;
        // Clearing isLoading lets a new loadNextPage start at once, even while the old request is
        // still pending.
        isLoading = false;
        isLastPage = false;
        pageIndex = 0;
    }

    @Override
    public void restoreArguments(Bundle arg) {
        if (view == null) {
            return;
        }
        // Mode is on only when both notificationMode and title are non-empty, and only then is the
        // title set. For example, a mode with an empty title passes false together with the mode
        // string.
        if(arg != null) {
            String notificationMode = arg.getString("notificationMode", "");
            String title = arg.getString("title", "");
            if (TextUtils.isEmpty(notificationMode) || TextUtils.isEmpty(title)) {
                view.setNotificationMode(false, notificationMode);
            } else {
                view.setNotificationMode(true, notificationMode);
                view.setTitle(title);
            }
        } else {
            view.setNotificationMode(false, "");
        }
    }

    @Override
    public void markAsRead(NotificationItem item) {
        // Performs the same request as the first step of onItemClick, without any navigation.
        if(repository != null) {
            repository.markAsRead(item.getGuidId(), loadListener);
        }
    }
}
