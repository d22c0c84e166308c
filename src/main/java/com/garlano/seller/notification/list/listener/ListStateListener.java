package com.garlano.seller.notification.list.listener;

/**
 * Callbacks for retry, clear, selection, toggle and enabled-state changes.
 */
public interface ListStateListener {
    void onRetry();
    void onClear();
    void onSelectionChanged(boolean b);
    void onToggle(boolean b);
    void onEnabledChanged(boolean isChecked);
}
