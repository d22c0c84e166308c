// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served only by JitPack): only the
// members the seller wallet (vn) calls; the bar chart draws its grouped bars from the data.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/** What the chart shows over a selected value. */
public interface IMarker {
  void refreshContent(Entry e, Highlight highlight);
}
