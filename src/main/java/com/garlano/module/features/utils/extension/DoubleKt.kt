/*
 * Turns a null Double into zero or into a given default.
 */
@file:JvmName("DoubleKt")

package com.garlano.module.features.utils.extension

fun Double?.valueOrZero(): Double = valueOrDefault(0.0)

fun Double?.valueOrDefault(defaultValue: Double): Double = this ?: defaultValue
