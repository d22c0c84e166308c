/*
 * Gson model holding the key-value option lists for brand shop types and business types.
 */
package com.garlano.selleroauth.shop.model

import com.google.gson.annotations.SerializedName

class ShopTypes(
    @SerializedName("brandShopType")
    var brandShopTypes: List<KeyValue>? = ArrayList(),
    @SerializedName("businessType")
    var businessTypes: List<KeyValue>? = ArrayList()
)
