/*
 * Starts the shipment screen from the Bundle of arguments it is given.
 */
package com.garlano.seller.order.features.app.shipment;

import android.os.Bundle;

public interface ShipmentPresenter {

    void handleArguments(Bundle arguments);

}
