/*
 * Same null-to-fallback unboxing for Long values; longOrZero uses 0L, so null and a stored zero
 * come out alike.
 */
package com.garlano.selleroauth.common.convert;

import org.jetbrains.annotations.Nullable;

public final class NullableLongKt {
    public static final long longOrDefault(@Nullable Long defaultValue, long def) {
        return defaultValue != null ? defaultValue.longValue() : def;
    }

    public static final long longOrZero(@Nullable Long def) {
        return longOrDefault(def, 0L);
    }
}
