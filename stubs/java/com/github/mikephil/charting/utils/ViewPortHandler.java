// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served only by JitPack): only the
// members the seller wallet (vn) calls; the bar chart draws its grouped bars from the data.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/** The chart's drawing area, inside its offsets. */
public class ViewPortHandler {
  final RectF content = new RectF();

  public RectF getContentRect() {
    return content;
  }
}
