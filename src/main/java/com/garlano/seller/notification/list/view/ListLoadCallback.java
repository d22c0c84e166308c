package com.garlano.seller.notification.list.view;

/**
 * Callbacks for toasts, errors, save enabling and switch updates.
 */
public interface ListLoadCallback {
    void showToast(String message);
    void setSaveEnabled(boolean enabled);
    void updateSwitches(boolean order, boolean product, boolean shipping);
    void onError(String message);
}
