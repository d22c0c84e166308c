// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served only by JitPack): only the
// members the seller wallet (vn) calls; the bar chart draws its grouped bars from the data.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The chart's series, the bar width (in x units) and the formatter of the bar values. */
public class BarData {
  private final List<IBarDataSet> dataSets;
  private float barWidth = 0.85f;
  private ValueFormatter valueFormatter;
  private float yMax;

  public BarData(IBarDataSet... dataSets) {
    this.dataSets = new ArrayList<>(Arrays.asList(dataSets));
    notifyDataChanged();
  }

  public int getDataSetCount() {
    return dataSets.size();
  }

  public IBarDataSet getDataSetByIndex(int index) {
    return index < 0 || index >= dataSets.size() ? null : dataSets.get(index);
  }

  public List<IBarDataSet> getDataSets() {
    return dataSets;
  }

  /** Computes the highest bar again after the sets' values changed. */
  public void notifyDataChanged() {
    yMax = 0f;
    for (IBarDataSet set : dataSets) {
      for (BarEntry e : set.getValues()) {
        yMax = Math.max(yMax, e.getY());
      }
    }
  }

  public float getYMax() {
    return yMax;
  }

  public void setValueFormatter(ValueFormatter formatter) {
    this.valueFormatter = formatter;
  }

  public ValueFormatter getValueFormatter() {
    return valueFormatter;
  }

  public void setBarWidth(float barWidth) {
    this.barWidth = barWidth;
  }

  public float getBarWidth() {
    return barWidth;
  }
}
