/*
 * Gson-mapped holder for an alert's commitment_seller text, null when absent.
 */
package com.garlano.seller.core.model

import com.google.gson.annotations.SerializedName

data class AlertModel(
    @SerializedName("commitment_seller")
    var commitmentSeller: String?
)
