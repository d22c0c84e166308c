/*
 * Turns a null Long into zero or into a given default.
 */
@file:JvmName("LongKt")

package com.garlano.module.features.utils.extension

fun Long?.valueOrZero(): Long = valueOrDefault(0L)

fun Long?.valueOrDefault(defaultValue: Long): Long = this ?: defaultValue
