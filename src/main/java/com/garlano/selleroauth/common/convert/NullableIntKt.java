/*
 * Unboxes a nullable Integer, returning the given fallback for null; intOrZero passes 0, so null
 * and 0 both yield 0.
 */
package com.garlano.selleroauth.common.convert;

import org.jetbrains.annotations.Nullable;

public final class NullableIntKt {
    public static final int intOrDefault(@Nullable Integer defaultValue, int def) {
        return defaultValue != null ? defaultValue.intValue() : def;
    }

    public static final int intOrZero(@Nullable Integer def) {
        return intOrDefault(def, 0);
    }
}
