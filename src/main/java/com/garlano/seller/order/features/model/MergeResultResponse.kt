/*
 * Holds a Model reply whose result lists sales orders with a total record count, note, message and
 * shipping contact and carrier strings. With no @SerializedName, JSON keys must match these
 * camelCase names exactly.
 */
package com.garlano.seller.order.features.model

import com.garlano.seller.core.model.Model
import java.io.Serializable

data class MergeResultResponse(val result: SalesOrders) : Model() {
    data class SalesOrders(
        val salesOrders: List<Order>,
        val totalRecord: Int,
        val note: String,
        val message: String,
        val shippingContactAddress: String,
        val shippingContactPhone: String = "",
        val shippingContactName: String = "",
        val carrierName: String = "",
        val carrierCode: String = ""
    ) : Serializable
}
