package com.garlano.selleroauth.common.convert

/**
 * Only null is replaced. An empty string is kept as it is.
 */
fun String?.orEmpty() = orDefault("")

fun String?.orDefault(default: String) = this ?: default
