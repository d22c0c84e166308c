/*
 * Gson model for a post-office list response, where each office has an id, a name and an optional
 * address that PostOfficeAdapter shows.
 */
package com.garlano.seller.order.features.view.dropoff.model

import com.google.gson.annotations.Expose
import com.garlano.seller.core.model.Model

class PostOfficeRes(
    @Expose val result: List<PostOffice>? = null
) : Model() {
    data class PostOffice(
            @Expose val id: Long,
            @Expose val name: String,
            @Expose val address: String? = null
    )
}
