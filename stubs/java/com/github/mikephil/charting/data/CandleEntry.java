// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served only by JitPack): only the
// members the seller wallet (vn) calls; the bar chart draws its grouped bars from the data.
package com.github.mikephil.charting.data;

/** A candle: its high is the value a marker shows. */
public class CandleEntry extends Entry {
  private final float high;

  public CandleEntry(float x, float high, float low, float open, float close) {
    super(x, (high + low) / 2f);
    this.high = high;
  }

  public float getHigh() {
    return high;
  }
}
