package com.garlano.seller.order.features.view.dropoff;

/**
 * Receives the outcome of the drop-off picker: a dismissal or a chosen pickup.
 */
public interface DropoffListener {

    void loadRegions();

    /**
     * Called with the chosen region id and the carrier code.
     */
    void loadPostOffices(long regionId, String carrierCode);
}
