package com.garlano.seller.order.features.view.dialog;

/**
 * Reports two flags when options change: confirmed and keepProcessing.
 */
public interface OptionChangeListener {
    public void onOptionsChanged(boolean confirmed, boolean keepProcessing);
}
