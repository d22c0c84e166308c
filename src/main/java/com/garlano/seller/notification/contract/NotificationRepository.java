package com.garlano.seller.notification.contract;

import com.garlano.seller.baseui.framework.model.NotiCountModel;
import com.garlano.seller.notification.framework.model.NotificationItem;

import java.util.ArrayList;

/**
 * Every result arrives through one NotificationRepositoryCallback, so one implementation handles
 * list, count and read-state outcomes together.
 */
public interface NotificationRepository {
    void fetchNotifications(final int pageSize, final int pageIndex, final String interestType, final NotificationRepositoryCallback callback, boolean append);
    void markAsRead(String guidId, final NotificationRepositoryCallback callback);
    void clearNotifications(String interestType, final NotificationRepositoryCallback callback);
    void fetchNotificationCount(final NotificationRepositoryCallback callback);
    interface NotificationRepositoryCallback {
        void onMarkAsReadFailed();

        void onMarkAsReadSucceeded();

        void onCountLoaded(NotiCountModel unreadCounter);

        /**
         * pageIndex is the page that was requested, which lets handlers treat page 0 differently.
         */
        void onNotificationsFailed(String msg, int pageIndex);

        /**
         * append is the flag given to fetchNotifications, passed back unchanged.
         */
        void onNotificationsLoaded(ArrayList<NotificationItem> results, boolean append);

        void onNotificationsEmpty(int pageIndex);
    }
}
