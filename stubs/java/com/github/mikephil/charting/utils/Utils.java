// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served only by JitPack): only the
// members the seller wallet (vn) calls; the bar chart draws its grouped bars from the data.
package com.github.mikephil.charting.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/** Number formatting for labels and markers. */
public final class Utils {
  private Utils() {
  }

  /** The number with the given decimals, grouped by thousands with "." when separateThousands. */
  public static String formatNumber(float number, int digitCount, boolean separateThousands) {
    DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
    symbols.setGroupingSeparator('.');
    symbols.setDecimalSeparator(',');
    StringBuilder pattern = new StringBuilder(separateThousands ? "#,##0" : "0");
    if (digitCount > 0) {
      pattern.append('.');
      for (int i = 0; i < digitCount; i++) pattern.append('0');
    }
    DecimalFormat format = new DecimalFormat(pattern.toString(), symbols);
    return format.format(new BigDecimal(Float.toString(number)).setScale(digitCount, RoundingMode.HALF_UP));
  }
}
