/*
 * Fetches the shipment statuses for an order id and returns them through ResultCallback2, either
 * as a list or as an error.
 */
package com.garlano.seller.order.features.app.shipment;

import com.garlano.seller.order.features.app.ResultCallback2;
import com.garlano.seller.order.features.model.OrderShipmentStatus;

import java.util.ArrayList;

public interface ShipmentRepository {

    void fetchShipmentStatus(
            String orderId,
            ResultCallback2<ArrayList<OrderShipmentStatus>> callback
    );
}
