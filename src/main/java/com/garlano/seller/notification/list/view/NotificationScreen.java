/*
 * View contract the list presenter drives. It toggles the load-more, full-screen loading and empty
 * indicators, appends fetched pages, and switches the notification mode and title.
 */
package com.garlano.seller.notification.list.view;

import com.garlano.seller.notification.framework.model.NotificationItem;

import java.util.ArrayList;

public interface NotificationScreen {

     void setLoadingMore(boolean isLoadingMore);

     void appendNotifications(ArrayList<NotificationItem> applist);

     void setLoadingVisible(boolean isVisible);

     void setNotificationMode(boolean isAvailable, String notificationMode);

     void setEmptyVisible(boolean isVisible);

     void setTitle(String title);
}
