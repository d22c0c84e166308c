/*
 * Static Gson helpers for lists and single models; the reified inline functions build a TypeToken
 * at each call site so generic element types reach Gson.
 */
package com.garlano.module.features.utilities.helper

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

open class SDGsonHelper private constructor() {
    companion object {

        inline fun <reified T> convertJSONToList(json: String): List<T> {
            // The anonymous TypeToken<List<T>> holds the concrete T, so elements are parsed as T.
            return Gson().fromJson(json, object : TypeToken<List<T>>() {

            }.type)
        }

        inline fun <reified T> convertListToJSON(valueList: List<T>): String {
            return Gson().toJson(valueList, object : TypeToken<List<T>>() {

            }.type)
        }

        fun <T> toJSON(model: T): String {
            // serializeNulls writes null fields as "key": null, whereas a plain Gson leaves them
            // out.
            val gson = GsonBuilder().serializeNulls().create()
            return gson.toJson(model)
        }

        inline fun <reified T> toModel(json: String): T {
            return Gson().fromJson(json, object : TypeToken<T>() {

            }.type)
        }
    }
}
