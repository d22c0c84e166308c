/*
 * Fetches an order's shipment statuses by running the order code request and subscribing a
 * ShipmentStatusObserver that reports to the given callback.
 */
package com.garlano.seller.order.features.app.shipment

import android.content.Context
import com.garlano.seller.order.api.request.OrderApiProvider
import com.garlano.seller.order.features.app.ResultCallback2
import com.garlano.seller.order.features.model.OrderShipmentStatus

class ShipmentRepositoryImpl (private val appContext: Context): ShipmentRepository{
    override fun fetchShipmentStatus(orderId: String, iFinished: ResultCallback2<ArrayList<OrderShipmentStatus>>) {
        // The application context reaches the observer through setContext.
        OrderApiProvider.getInstance().newOrderCodeRequest().setOrderCode(orderId).execute().subscribe(ShipmentStatusObserver(iFinished).setContext(appContext))
    }
}
