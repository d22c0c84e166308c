package com.garlano.seller.notification.list.view;

import com.garlano.seller.baseui.framework.model.NotiCountModel;
import com.garlano.seller.notification.framework.model.NotificationItem;
import com.garlano.seller.notification.framework.model.ParentNotificationItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Operations a notification list screen exposes for items, parent items, unread counts, filter
 * visibility, loading, retry, loading more and the empty list.
 */
public interface NotificationListView {

    void hideEmptyState();

    void setLoadingVisible(boolean visible);

    void setLoading(boolean loading);

    void showNotifications(ArrayList<NotificationItem> results, boolean isAppend);

    void clearNotifications();

    void showUnreadCount(NotiCountModel input);

    void setFilterVisibility(boolean isConfigWarehouse, boolean isConnectEvrevex, boolean isFinishAll,
                             boolean isShopTypeTwo, boolean isUploadCertification);

    void hideRetry();

    void setLoadingMoreVisible(boolean visible);

    void finishLoading();

    void showParentNotifications(List<ParentNotificationItem> results);

    void showEmptyList();

}
