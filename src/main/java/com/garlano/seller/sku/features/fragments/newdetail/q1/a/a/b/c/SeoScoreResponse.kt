/*
 * Gson target for the seo score reply, mapping errors and title_score onto nullable fields.
 */
package com.garlano.seller.sku.features.fragments.newdetail.q1.a.a.b.c

import com.google.gson.annotations.SerializedName

class SeoScoreResponse(
        @SerializedName("errors") var errors: List<String>? = listOf(),
        @SerializedName("title_score") var titleScore: Double? = 0.0
)
