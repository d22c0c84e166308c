/*
 * A single no-argument callback fired when an operation succeeds.
 */
package com.garlano.seller.order.features.view.listing;

public interface SuccessListener {
    void onSuccess();
}
