/*
 * Converts a density-independent value to pixels through the shared display helper, treating null
 * as zero.
 */
package com.garlano.core.util;

import android.content.Context;

import com.garlano.core.preference.DisplayUtils;

public final class DpUtils {
   public static final int dpToPx(Integer value, Context context) {
      return DisplayUtils.INSTANCE.dpToPxForContext(value == null ? 0.0F : (float) value, context);
   }
}
