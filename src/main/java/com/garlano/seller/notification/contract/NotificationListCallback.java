package com.garlano.seller.notification.contract;

import com.garlano.seller.notification.framework.model.NotificationItem;

import java.util.ArrayList;

/**
 * Per-page results for NotificationListRepository. It has no count callback and no append flag.
 */
public interface NotificationListCallback {
    void onMarkAsReadFailed();

    void onMarkAsReadSucceeded();

    void onNotificationsFailed(String msg, int pageIndex);

    void onNotificationsLoaded(ArrayList<NotificationItem> results);

    void onNotificationsEmpty(int pageIndex);

}
