package com.garlano.module.features.utils.extension;

public final class LongKt {
   public static final long valueOrZero(Long $this$valueOrZero) {
      return valueOrDefault($this$valueOrZero, 0L);
   }

   /**
    * Null-safe unboxing: null yields defaultValue, otherwise the wrapped long is returned.
    */
   public static final long valueOrDefault(Long $this$valueOrDefault, long defaultValue) {
      return $this$valueOrDefault != null ? $this$valueOrDefault.longValue() : defaultValue;
   }
}
