/*
 * Store details, with the type and city ids, used to prefill shop creation.
 */
package com.garlano.selleroauth.model.shop

class ShopInfo(
    val created: Boolean,
    val storeEmail: String,
    val storeName: String,
    val storeTypeId: Int,
    val storeCityId: Int
)
