package com.garlano.seller.order.features.view.dialog;

/**
 * Reports two flags when options change: allowCheck and declarePrice.
 */
public interface OptionChangeListener {
    public void onOptionsChanged(boolean allowCheck, boolean declarePrice);
}
