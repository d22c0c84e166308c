/*
 * Null-fallback extensions for String?, exposed to Java as StringUtilsKt; orEmpty delegates to
 * orDefault.
 */
@file:JvmName("StringUtilsKt")

package com.garlano.sellerwallet.util

fun String?.orEmpty() = this.orDefault("")

fun String?.orDefault(default: String) = this ?: default
