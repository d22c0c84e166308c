/*
 * Turns a SellerResultResponse whose result is a list of Gson-parsed maps into OrderShipmentStatus
 * objects. It reports them, or the error, to a ResultCallback2, and each handler calls the base
 * observer first.
 */
package com.garlano.seller.order.features.app.shipment

import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.garlano.seller.baseui.dataservice.CustomizedObserver
import com.garlano.seller.core.model.SellerResultResponse
import com.garlano.seller.order.features.app.ResultCallback2
import com.garlano.seller.order.features.model.OrderShipmentStatus

class ShipmentStatusObserver(private val iFinished: ResultCallback2<ArrayList<OrderShipmentStatus>>) : CustomizedObserver<SellerResultResponse>() {

    override fun onNext(result: SellerResultResponse) {
        super.onNext(result)
        val gson = Gson()
        val shipmentStatuses = ArrayList<OrderShipmentStatus>()
        // The result arrives as raw maps; re-serialize each into an OrderShipmentStatus
        val result = result.result as List<LinkedTreeMap<*, *>>
        for (i in 0 until result.size) {
            // Each map becomes a JsonObject, then a string, and is then parsed using
            // OrderShipmentStatus's own field mapping.
            val shipmentStatus = gson.fromJson(gson.toJsonTree(result[i]).asJsonObject.toString(), OrderShipmentStatus::class.java)
            shipmentStatuses.add(shipmentStatus)
        }
        iFinished.onSuccess(shipmentStatuses)
    }

    override fun onError(e: Throwable?) {
        super.onError(e)
        // A null throwable is not forwarded, so the callback then gets neither onSuccess nor
        // onError.
        e?.let { iFinished.onError(it) }
    }
}
