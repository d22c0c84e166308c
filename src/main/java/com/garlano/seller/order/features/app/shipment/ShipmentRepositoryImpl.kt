package com.garlano.seller.order.features.app.shipment

import android.content.Context
import com.garlano.seller.order.api.request.OrderApiProvider
import com.garlano.seller.order.features.app.IFinished
import com.garlano.seller.order.features.model.OrderShipmentStatus

class ShipmentRepositoryImpl (private val appContext: Context): ShipmentRepository{
    override fun fetchShipmentStatus(orderId: String, iFinished: IFinished<ArrayList<OrderShipmentStatus>>) {
        // The order number is sent as orderCode. The response reaches iFinished only through
        // ShipmentStatusObserver.
        OrderApiProvider.getInstance().newOrderCodeRequest().apply {
            orderCode = orderId
        }.execute().s(ShipmentStatusObserver(iFinished).setContext(appContext))
    }
}
