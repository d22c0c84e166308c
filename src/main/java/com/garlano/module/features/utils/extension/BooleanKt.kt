/*
 * Null-safe Boolean helpers that substitute a given, false or true default for null, and map true
 * to 1 and false to 0.
 */
package com.garlano.module.features.utils.extension

fun Boolean?.valueOrDefault(defaultValue: Boolean): Boolean = this ?: defaultValue

fun Boolean?.valueOrFalse(): Boolean = valueOrDefault(false)

fun Boolean?.valueOrTrue(): Boolean = valueOrDefault(true)

fun Boolean.toInt() = if (this) 1 else 0

fun Boolean?.valueOrDefaultString(default: String): String {
    return default
}
