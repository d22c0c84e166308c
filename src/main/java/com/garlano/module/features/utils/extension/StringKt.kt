/*
 * Null-safe String helpers: null becomes a default or empty text, and only exact, case-sensitive
 * "true" or "false" become a Boolean, with anything else, null included, giving null.
 */
package com.garlano.module.features.utils.extension

fun String?.valueOrEmpty(): String = valueOrDefault("")

fun String?.valueToBoolean(): Boolean? {
    return when {
        this.equals("true") -> true
        this.equals("false") -> false
        else -> null
    }
}

fun String?.valueOrDefault(default: String): String {
    if (this == null) return default
    return this
}
