package com.garlano.selleroauth.common.convert

/*
 * The Kotlin form of NullableBooleanKt, NullableIntKt and NullableLongKt (Java statics), which the
 * Kotlin files import as extensions: some as properties (x.intOrZero), some as calls
 * (x.intOrZero()). orFalse and orZero are the short names some files use.
 */

fun Boolean?.booleanOrDefault(def: Boolean): Boolean = NullableBooleanKt.booleanOrDefault(this, def)

fun Boolean?.booleanOrFalse(): Boolean = NullableBooleanKt.booleanOrFalse(this)

val Boolean?.booleanOrFalse: Boolean get() = NullableBooleanKt.booleanOrFalse(this)

fun Boolean?.orFalse(): Boolean = NullableBooleanKt.booleanOrFalse(this)

val Boolean?.orFalse: Boolean get() = NullableBooleanKt.booleanOrFalse(this)

fun Int?.intOrZero(): Int = NullableIntKt.intOrZero(this)

val Int?.intOrZero: Int get() = NullableIntKt.intOrZero(this)

fun Int?.orZero(): Int = NullableIntKt.intOrZero(this)

val Int?.orZero: Int get() = NullableIntKt.intOrZero(this)

fun Long?.longOrZero(): Long = NullableLongKt.longOrZero(this)

val Long?.longOrZero: Long get() = NullableLongKt.longOrZero(this)

/* The same, for the files that call them as intOrZero(value). */

@JvmName("intOrZeroValue")
fun intOrZero(value: Int?): Int = NullableIntKt.intOrZero(value)

@JvmName("booleanOrFalseValue")
fun booleanOrFalse(value: Boolean?): Boolean = NullableBooleanKt.booleanOrFalse(value)

@JvmName("longOrZeroValue")
fun longOrZero(value: Long?): Long = NullableLongKt.longOrZero(value)
