/*
 * Gson model for a region list whose region names RegionAdapter shows. deleted and districts are
 * typed Any?, so their JSON shape is left open.
 */
package com.garlano.seller.order.features.view.dropoff.model

import com.google.gson.annotations.Expose
import com.garlano.seller.core.model.Model

data class RegionRes(
    val result: List<Region>
) : Model() {
    data class Region(
        @Expose
        val id: Long,
        @Expose
        val name: String,
        @Expose
        val deleted: Any? = null,
        @Expose
        val districts: Any? = null
    )
}
