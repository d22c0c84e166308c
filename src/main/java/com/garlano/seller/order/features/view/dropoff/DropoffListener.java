package com.garlano.seller.order.features.view.dropoff;

/**
 * Loads the regions and post offices for the drop-off picker.
 */
public interface DropoffListener {

    void loadRegions();

    /**
     * Called with the chosen region id and the carrier code.
     */
    void loadPostOffices(long regionId, String carrierCode);
}
