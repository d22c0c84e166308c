/*
 * Gson model of a shop's business details; since every parameter has a default, fields absent from
 * the JSON keep "" or 0.
 */
package com.garlano.selleroauth.shop.info

import com.google.gson.annotations.SerializedName

class ShopInfo(
    @SerializedName("shopRepresentative")
    var shopRepresentative: String? = "",
    @SerializedName("taxNumber")
    var taxNumber: String? = "",
    @SerializedName("companyName")
    var companyName: String? = "",
    @SerializedName("businessLicenseNumber")
    var businessLicenseNumber: String? = "",
    @SerializedName("businessType")
    var businessType: Int? = 0,
    @SerializedName("brandShopType")
    var brandShopType: Int? = 0
)
