@file:JvmName("StringUtilsKt")

package com.garlano.selleroauth.common.convert

/**
 * Only null is replaced. An empty string is kept as it is.
 */
fun String?.orEmpty() = orDefault("")

/** The same as String?.orEmpty(), for the files that call it as orEmpty(value). */
@JvmName("orEmptyValue")
fun orEmpty(value: String?) = value.orEmpty()

fun String?.orDefault(default: String) = this ?: default
