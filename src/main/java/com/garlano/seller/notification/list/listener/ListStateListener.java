package com.garlano.seller.notification.list.listener;

/**
 * Callbacks for saving, loading and the order, product and transfer switch changes.
 */
public interface ListStateListener {
    void onSave();
    void onLoad();
    void onProductChanged(boolean enabled);
    void onOrderChanged(boolean enabled);
    void onTransferChanged(boolean enabled);
}
