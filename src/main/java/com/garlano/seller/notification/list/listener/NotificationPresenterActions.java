/*
 * Declares the actions a notification list presenter offers its screen: loading first and parent
 * pages, filtering with load-more and pull flags, item clicks, refresh, tracking, profile editing
 * and teardown.
 */
package com.garlano.seller.notification.list.listener;

import com.garlano.seller.notification.framework.model.NotificationItem;

public interface NotificationPresenterActions {

    void onLoadFirstPage();
    void checkSoPercentComplete();
    void onItemClicked(NotificationItem noti);
    void onFilter(String type, boolean loadMore, boolean pull);
    void onDestroy();
    void updateFilterVisibility(boolean refreshShopInfo);
    void onEditProfileClicked();
    void loadParentNotifications();
    void onTrackShopView(int type);
    void trackScreen(boolean isPullToRefresh);
    void onRefresh();
}
