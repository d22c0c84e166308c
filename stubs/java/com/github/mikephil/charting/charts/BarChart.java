// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served only by JitPack): only the
// members the seller wallet (vn) calls; the bar chart draws its grouped bars from the data.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import java.util.ArrayList;
import java.util.List;

/**
 * A bar chart: each x slot holds one bar of every data set side by side (grouped by groupBars),
 * heights scaled to the highest bar plus the left axis' top space, the x labels under the slots.
 */
public class BarChart extends View {
  private final Description description = new Description();
  private final Legend legend = new Legend();
  private final XAxis xAxis = new XAxis();
  private final YAxis axisLeft = new YAxis();
  private final YAxis axisRight = new YAxis();
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private BarData data;
  private IMarker marker;
  private float groupFromX = 0f;
  private float groupSpace = 0f;
  private float barSpace = 0f;
  /**
   * These flags and offsets are kept but never read: this view handles no touch and draws no
   * shadow, grid background or extra offsets, where the library zooms and draws them.
   */
  private boolean scaleEnabled = true;
  private boolean pinchZoom;
  private boolean drawBarShadow;
  private boolean drawGridBackground;
  private boolean doubleTapToZoom = true;
  private final float[] extraOffsets = new float[4];
  private int animationMillis;

  public BarChart(Context context) {
    super(context);
  }

  public BarChart(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public Description getDescription() {
    return description;
  }

  public Legend getLegend() {
    return legend;
  }

  public XAxis getXAxis() {
    return xAxis;
  }

  public YAxis getAxisLeft() {
    return axisLeft;
  }

  public YAxis getAxisRight() {
    return axisRight;
  }

  public void setScaleEnabled(boolean enabled) {
    this.scaleEnabled = enabled;
  }

  public void setPinchZoom(boolean enabled) {
    this.pinchZoom = enabled;
  }

  public void setDrawBarShadow(boolean enabled) {
    this.drawBarShadow = enabled;
  }

  public void setDrawGridBackground(boolean enabled) {
    this.drawGridBackground = enabled;
  }

  public void setDoubleTapToZoomEnabled(boolean enabled) {
    this.doubleTapToZoom = enabled;
  }

  public void setExtraOffsets(float left, float top, float right, float bottom) {
    extraOffsets[0] = left;
    extraOffsets[1] = top;
    extraOffsets[2] = right;
    extraOffsets[3] = bottom;
  }

  /**
   * Only keeps the duration and redraws, so the bars appear at full height at once and the easing
   * is ignored; the library animates them rising.
   */
  public void animateY(int durationMillis, Easing.EasingOption easing) {
    this.animationMillis = durationMillis;
    invalidate();
  }

  /**
   * The marker is stored but never drawn here, unlike the library, which shows it over a
   * highlighted entry.
   */
  public void setMarker(IMarker marker) {
    this.marker = marker;
  }

  public IMarker getMarker() {
    return marker;
  }

  public void setData(BarData data) {
    this.data = data;
    notifyDataSetChanged();
  }

  public BarData getData() {
    return data;
  }

  public BarData getBarData() {
    return data;
  }

  public void notifyDataSetChanged() {
    if (data != null) {
      data.notifyDataChanged();
    }
    invalidate();
  }

  /** Groups the sets' bars: slot i starts at fromX + i * (groupSpace + sets * (barWidth + barSpace)). */
  public void groupBars(float fromX, float groupSpace, float barSpace) {
    this.groupFromX = fromX;
    this.groupSpace = groupSpace;
    this.barSpace = barSpace;
    invalidate();
  }

  private float groupWidth() {
    return groupSpace + data.getDataSetCount() * (data.getBarWidth() + barSpace);
  }

  /** The bars as drawn, in x units (left, right) and values (top = y, bottom = 0), set by set. */
  public List<RectF> getBarBounds() {
    List<RectF> bars = new ArrayList<>();
    if (data == null) return bars;
    for (int s = 0; s < data.getDataSetCount(); s++) {
      for (BarEntry e : data.getDataSetByIndex(s).getValues()) {
        float left = groupFromX + e.getX() * groupWidth() + groupSpace / 2f
            + s * (data.getBarWidth() + barSpace) + barSpace / 2f;
        bars.add(new RectF(left, e.getY(), left + data.getBarWidth(), 0f));
      }
    }
    return bars;
  }

  /**
   * The legend, description, axis lines, grid and y labels are never drawn by this stub, though
   * the library draws them.
   */
  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (data == null || data.getDataSetCount() == 0) return;
    float labelHeight = xAxis.getTextSize() * getResources().getDisplayMetrics().density * 1.5f;
    float width = getWidth() - getPaddingLeft() - getPaddingRight();
    float height = getHeight() - getPaddingTop() - getPaddingBottom() - labelHeight;
    int slots = 0;
    for (int s = 0; s < data.getDataSetCount(); s++) {
      slots = Math.max(slots, data.getDataSetByIndex(s).getValues().size());
    }
    if (slots == 0 || width <= 0 || height <= 0) return;
    float top = data.getYMax() * (1f + axisLeft.getSpaceTop() / 100f);
    float xUnits = groupWidth() * slots;
    float xScale = width / xUnits;
    float yScale = top > 0 ? height / top : 0f;
    List<RectF> bars = getBarBounds();
    int index = 0;
    for (int s = 0; s < data.getDataSetCount(); s++) {
      IBarDataSet set = data.getDataSetByIndex(s);
      paint.setColor(set.getColor());
      for (int i = 0; i < set.getValues().size(); i++, index++) {
        RectF b = bars.get(index);
        float left = getPaddingLeft() + (b.left - groupFromX) * xScale;
        float right = getPaddingLeft() + (b.right - groupFromX) * xScale;
        canvas.drawRect(left, getPaddingTop() + height - b.top * yScale, right,
            getPaddingTop() + height, paint);
      }
    }
    if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
      paint.setColor(xAxis.getTextColor());
      paint.setTextSize(xAxis.getTextSize() * getResources().getDisplayMetrics().density);
      paint.setTextAlign(Paint.Align.CENTER);
      for (int i = 0; i < slots; i++) {
        float center = getPaddingLeft() + (i + 0.5f) * groupWidth() * xScale;
        canvas.drawText(xAxis.getFormattedLabel(i), center, getHeight() - getPaddingBottom(), paint);
      }
    }
  }
}
