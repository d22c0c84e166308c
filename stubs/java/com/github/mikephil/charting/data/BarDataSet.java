// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served only by JitPack): only the
// members the seller wallet (vn) calls; the bar chart draws its grouped bars from the data.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import java.util.ArrayList;
import java.util.List;

/** The bars of one series: their entries, colour and label. */
public class BarDataSet implements IBarDataSet {
  private List<BarEntry> values;
  private final String label;
  private int color = Color.rgb(140, 234, 255);

  public BarDataSet(List<BarEntry> values, String label) {
    this.values = values == null ? new ArrayList<>() : values;
    this.label = label;
  }

  public void setValues(List<BarEntry> values) {
    this.values = values == null ? new ArrayList<>() : values;
  }

  @Override
  public List<BarEntry> getValues() {
    return values;
  }

  public void setColor(int color) {
    this.color = color;
  }

  @Override
  public int getColor() {
    return color;
  }

  @Override
  public String getLabel() {
    return label;
  }
}
