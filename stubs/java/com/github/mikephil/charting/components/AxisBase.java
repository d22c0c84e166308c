// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served only by JitPack): only the
// members the seller wallet (vn) calls; the bar chart draws its grouped bars from the data.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/** An axis: its line, grid, labels and range. */
public abstract class AxisBase extends ComponentBase {
  protected IAxisValueFormatter valueFormatter;
  protected boolean drawGridLines = true;
  protected boolean drawAxisLine = true;
  protected boolean drawLabels = true;
  protected float granularity = 1f;
  protected boolean granularityEnabled;
  protected int gridColor = Color.GRAY;
  protected int axisLineColor = Color.GRAY;
  protected float gridLineWidth = 1f;
  protected float axisLineWidth = 1f;
  protected float[] gridDash;
  protected int labelCount = 6;
  protected Float axisMinimum;

  public void setValueFormatter(IAxisValueFormatter formatter) {
    this.valueFormatter = formatter;
  }

  public IAxisValueFormatter getValueFormatter() {
    return valueFormatter;
  }

  /** The label of an axis position: the formatter's, else the number. */
  public String getFormattedLabel(float value) {
    // Formats the value passed in, whereas the library takes an index into its computed axis
    // entries; without a formatter 2.7 gives "2".
    return valueFormatter != null ? valueFormatter.getFormattedValue(value, this) : String.valueOf((long) value);
  }

  public void setDrawGridLines(boolean enabled) {
    this.drawGridLines = enabled;
  }

  public boolean isDrawGridLinesEnabled() {
    return drawGridLines;
  }

  public void setDrawAxisLine(boolean enabled) {
    this.drawAxisLine = enabled;
  }

  public void setDrawLabels(boolean enabled) {
    this.drawLabels = enabled;
  }

  public boolean isDrawLabelsEnabled() {
    return drawLabels;
  }

  public void setGranularity(float granularity) {
    this.granularity = granularity;
    this.granularityEnabled = true;
  }

  public void setGranularityEnabled(boolean enabled) {
    this.granularityEnabled = enabled;
  }

  public void setGridColor(int color) {
    this.gridColor = color;
  }

  public void setAxisLineColor(int color) {
    this.axisLineColor = color;
  }

  public void setGridLineWidth(float width) {
    this.gridLineWidth = width;
  }

  public void setAxisLineWidth(float width) {
    this.axisLineWidth = width;
  }

  public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
    // The phase is dropped here, while the library builds a DashPathEffect from it.
    this.gridDash = new float[] {lineLength, spaceLength};
  }

  public void setLabelCount(int count) {
    this.labelCount = count;
  }

  public int getLabelCount() {
    return labelCount;
  }

  public void setAxisMinimum(float min) {
    this.axisMinimum = min;
  }

  public void resetAxisMinimum() {
    this.axisMinimum = null;
  }
}
