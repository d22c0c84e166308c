// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served only by JitPack): only the
// members the seller wallet (vn) calls; the bar chart draws its grouped bars from the data.
package com.github.mikephil.charting.animation;

/** Easing of the chart's entry animation. */
public class Easing {
  public enum EasingOption {
    Linear, EaseInQuad, EaseOutQuad, EaseInOutQuad
  }
}
