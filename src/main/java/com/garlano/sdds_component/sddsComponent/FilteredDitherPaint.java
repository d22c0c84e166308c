/*
 * A Paint that turns on anti-aliasing, dithering and bitmap filtering when constructed.
 */
package com.garlano.sdds_component.sddsComponent;

import android.graphics.Paint;

public final class FilteredDitherPaint extends Paint {
  FilteredDitherPaint() {
    super(Paint.ANTI_ALIAS_FLAG);
    this.setDither(true);
    this.setFilterBitmap(true);
  }
}
