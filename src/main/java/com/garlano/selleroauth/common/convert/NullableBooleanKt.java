/*
 * Unboxes a nullable Boolean, using the given fallback when it is null; booleanOrFalse fixes that
 * fallback at false.
 */
package com.garlano.selleroauth.common.convert;

import org.jetbrains.annotations.Nullable;

public final class NullableBooleanKt {
    public static final boolean booleanOrDefault(@Nullable Boolean defaultValue, boolean def) {
        return defaultValue != null ? defaultValue.booleanValue() : def;
    }

    public static final boolean booleanOrFalse(@Nullable Boolean def) {
        return booleanOrDefault(def, false);
    }
}
