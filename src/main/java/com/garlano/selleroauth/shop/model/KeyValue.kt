/*
 * Gson model for one key-value pair; absent fields stay null.
 */
package com.garlano.selleroauth.shop.model

import com.google.gson.annotations.SerializedName

class KeyValue(
    @SerializedName("key")
    var key: String? = null,
    @SerializedName("value")
    var value: String? = null
)
