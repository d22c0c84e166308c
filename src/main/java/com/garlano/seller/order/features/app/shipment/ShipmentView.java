/*
 * Display operations for the shipment screen: listing statuses, setting the carrier name, showing
 * or hiding the shipping info button, ending loading and going back.
 */
package com.garlano.seller.order.features.app.shipment;

import com.garlano.seller.order.features.model.OrderShipmentStatus;

import java.util.ArrayList;

public interface ShipmentView {

    void showShippingInfoButton();

    void onHideLoading();

    void showStatuses(ArrayList<OrderShipmentStatus> statuses);

    void hideShippingInfoButton();

    void setCarrierName(String carrierName);

    void onBack();
}
