// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served only by JitPack): only the
// members the seller wallet (vn) calls; the bar chart draws its grouped bars from the data.
package com.github.mikephil.charting.components;

/** A vertical axis, with the amount labels; spaceTop is the room above the highest bar, in %. */
public class YAxis extends AxisBase {
  private float spaceTop = 10f;

  public void setSpaceTop(float percent) {
    this.spaceTop = percent;
  }

  public float getSpaceTop() {
    return spaceTop;
  }
}
