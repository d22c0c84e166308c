/*
 * Turns a null Int into zero or into a given default.
 */
@file:JvmName("IntKt")

package com.garlano.module.features.utils.extension

fun Int?.valueOrZero(): Int = valueOrDefault(0)

fun Int?.valueOrDefault(defaultValue: Int): Int = this ?: defaultValue
