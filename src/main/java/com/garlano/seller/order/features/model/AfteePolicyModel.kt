/*
 * Gson fills title, content and note from matching JSON keys, and any key that is absent stays
 * null.
 */
package com.garlano.seller.order.features.model

import com.google.gson.annotations.SerializedName

data class AfteePolicyModel(
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("content")
    var content: String? = null,
    @SerializedName("note")
    var note: String? = null
)
