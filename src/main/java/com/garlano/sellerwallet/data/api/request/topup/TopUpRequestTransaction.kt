/*
 * Describes a top-up transfer as a JSON body: source and target ids with their types, a partner
 * id, an amount, a description and a transaction type.
 */
package com.garlano.sellerwallet.data.api.request.topup

import androidx.annotation.Keep
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@Keep
@JsonObject
data class TopUpRequestTransaction(
        @JsonField var description: String? = "",
        @JsonField var fromId: String? = "",
        @JsonField var fromType: String? = "",
        @JsonField var partnerId: String? = "",
        @JsonField var toId: String? = "",
        @JsonField var toType: String? = "",
        @JsonField var transactionAmount: Long? = 0L,
        @JsonField var transactionType: String? = "")
