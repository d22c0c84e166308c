// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served only by JitPack): only the
// members the seller wallet (vn) calls; the bar chart draws its grouped bars from the data.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Formats axis labels and bar values; both default to the plain number. */
public abstract class ValueFormatter implements IAxisValueFormatter {
  @Override
  public String getFormattedValue(float value, AxisBase axis) {
    return getFormattedValue(value);
  }

  public String getFormattedValue(float value, Entry entry, int dataSetIndex,
      ViewPortHandler viewPortHandler) {
    return getFormattedValue(value);
  }

  public String getFormattedValue(float value) {
    return String.valueOf(value);
  }
}
