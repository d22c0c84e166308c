package com.garlano.module.features.utils.extension;

public final class DoubleKt {
   public static final double valueOrZero(Double $this$valueOrZero) {
      return valueOrDefault($this$valueOrZero, 0.0D);
   }

   /**
    * Null yields defaultValue; any non-null value, NaN included, is returned unchanged.
    */
   public static final double valueOrDefault(Double $this$valueOrDefault, double defaultValue) {
      return $this$valueOrDefault != null ? $this$valueOrDefault.doubleValue() : defaultValue;
   }
}
