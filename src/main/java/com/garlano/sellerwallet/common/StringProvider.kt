package com.garlano.sellerwallet.common

/** Resolves string resources for code that holds no Context (StringResourceProvider). */
interface StringProvider {
    fun getStringWithDefault(resId: Int, sParameter: String): String

    fun getString(resId: Int): String
}
