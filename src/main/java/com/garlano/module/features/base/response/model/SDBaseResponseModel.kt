/*
 * Wraps a ServerModel and serialises its result with SDGsonHelper, either into a chosen SDModel
 * type or as raw JSON text.
 */
package com.garlano.module.features.base.response.model

import com.garlano.module.features.base.model.SDModel
import com.garlano.module.features.utilities.helper.SDGsonHelper
import com.garlano.seller.core.model.ServerModel

class SDBaseResponseModel(val serverModel: ServerModel) {

    inline fun <reified T: SDModel?> model(): T? {
        serverModel.result?.let {
            val json = SDGsonHelper.toJSON(it)
            // A null result or empty JSON yields null; rawJson gives an empty string instead.
            if (json.isNotEmpty()) {
                return SDGsonHelper.toModel<T>(json)
            }
        }
        return null
    }

    fun rawJson(): String = serverModel.result?.let {
        SDGsonHelper.toJSON(it)
    } ?: ""

}
