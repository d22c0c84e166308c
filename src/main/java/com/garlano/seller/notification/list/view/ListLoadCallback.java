package com.garlano.seller.notification.list.view;

/**
 * Callbacks for toasts, errors, swipe enabling and tab updates.
 */
public interface ListLoadCallback {
    void showToast(String message);
    void setSwipeEnabled(boolean enabled);
    void updateTabs(boolean isCalledFromInbox, boolean isCalledFromNews, boolean isCalledFromShopUpdate);
    void onError(String message);
}
