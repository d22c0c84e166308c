/*
 * Presenter contract, implemented by NotificationListPresenter2, for item clicks, paging,
 * resetting, screen tracking, restoring arguments and marking items read.
 */
package com.garlano.seller.notification.list.listener;

import android.os.Bundle;

import com.garlano.seller.notification.framework.model.NotificationItem;

public interface NotificationPresenterApi {

     void onItemClick(NotificationItem item);

     void trackShopView(int viewType);

     void loadNextPage(String filter);

     void trackNotificationScreen(boolean isRefresh, String fragmentTag);

     void resetPaging();

     void restoreArguments(Bundle arg);

     void markAsRead(NotificationItem item);
}
