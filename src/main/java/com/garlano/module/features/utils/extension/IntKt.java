package com.garlano.module.features.utils.extension;

public final class IntKt {
   public static final int valueOrZero(Integer $this$valueOrZero) {
      return valueOrDefault($this$valueOrZero, 0);
   }

   /**
    * Null-safe unboxing: null yields defaultValue, otherwise the wrapped int is returned.
    */
   public static final int valueOrDefault(Integer $this$valueOrDefault, int defaultValue) {
      return $this$valueOrDefault != null ? $this$valueOrDefault.intValue() : defaultValue;
   }
}
