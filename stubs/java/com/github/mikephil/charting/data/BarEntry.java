// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served only by JitPack): only the
// members the seller wallet (vn) calls; the bar chart draws its grouped bars from the data.
package com.github.mikephil.charting.data;

/** One bar: x is the bar's slot, y its height. */
public class BarEntry extends Entry {
  public BarEntry(float x, float y) {
    super(x, y);
  }
}
