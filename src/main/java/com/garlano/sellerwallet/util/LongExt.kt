@file:JvmName("LongExtKt")

package com.garlano.sellerwallet.util

/** Null numbers count as zero and a null flag as false; other values pass through unchanged. */
fun Long?.orZero(): Long = this ?: 0L

fun Int?.orZero(): Int = this ?: 0

fun Double?.orZero(): Double = this ?: 0.0

fun Boolean?.orFalse(): Boolean = this ?: false

/* The same defaults called as plain functions, orEmpty(x) for x.orEmpty(). */
@JvmName("orEmptyOf")
fun orEmpty(value: String?): String = value ?: ""

@JvmName("orZeroOf")
fun orZero(value: Long?): Long = value ?: 0L

@JvmName("orFalseOf")
fun orFalse(value: Boolean?): Boolean = value ?: false
