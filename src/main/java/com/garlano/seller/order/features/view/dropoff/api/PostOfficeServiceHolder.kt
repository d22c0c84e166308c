/*
 * Holds one DropoffApi client, built the first time the companion is used, with a 20L timeout and
 * the seller API path plus mobile/v1/.
 */
package com.garlano.seller.order.features.view.dropoff.api

import com.garlano.seller.core.DefineManager
import com.garlano.seller.core.network.HttpEngine

class PostOfficeServiceHolder {
    companion object {
        val service: DropoffApi = HttpEngine
            .createRetrofit(
                20L,
                DefineManager.getSellerApiPath() + "mobile/v1/"
            )!!
            .create(DropoffApi::class.java)
    }
}
