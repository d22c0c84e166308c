/*
 * Gson-mapped response holding a shop's representative, tax number, company name, license number
 * and two integer type codes; every field is nullable and defaults to an empty string or 0.
 */
package com.garlano.module.features.shop.form.response

import com.google.gson.annotations.SerializedName
import com.garlano.module.features.base.model.SDModel

class ShopInfoResponse(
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
) : SDModel()
