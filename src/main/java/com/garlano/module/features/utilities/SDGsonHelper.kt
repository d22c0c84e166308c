/*
 * Static Gson helpers convert JSON arrays to lists, lists to JSON, and single objects to and from
 * JSON, creating a new Gson instance on every call.
 */
package com.garlano.module.features.utilities

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

open class SDGsonHelper private constructor() {
    companion object {

        /**
         * T is erased here, so callers pass the array class, such as Array<String>::class.java,
         * and the parsed array is wrapped by asList.
         */
        fun <T> convertJSONToList(clazz: Class<Array<T>>, json: String): List<T> {
            val elements = Gson().fromJson(json, clazz)
            return elements.asList()
        }

        fun <T> convertListToJSON(valueList: List<T>): String {
            val type = object : TypeToken<ArrayList<T>>() {

            }.type

            return Gson().toJson(valueList, type)
        }

        fun <T> toJSON(model: T): String {
            return Gson().toJson(model)
        }

        /**
         * Reified T lets the anonymous TypeToken capture the full generic type at each call site.
         */
        inline fun <reified T> toModel(json: String): T {
            return Gson().fromJson(json, object : TypeToken<T>() {

            }.type)
        }
    }
}
