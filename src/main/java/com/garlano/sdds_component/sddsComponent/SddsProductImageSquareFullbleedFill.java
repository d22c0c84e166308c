/*
 * An image view that measures itself as a square as wide as the screen, whatever specs its parent
 * passes, and keeps a map that memoizes findViewById lookups by id.
 */
package com.garlano.sdds_component.sddsComponent;

import android.view.View;

import com.garlano.core.preference.DisplayUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SddsProductImageSquareFullbleedFill extends SddsImageView {
  public Map<Integer, View> cachedViews = new LinkedHashMap<>();

  // Square view whose side is the screen width.
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int viewWidth = DisplayUtils.INSTANCE.getScreenWidth(getContext());
    setMeasuredDimension(viewWidth, viewWidth);
  }

  public void _$_clearFindViewByIdCache() {
    this.cachedViews.clear();
  }

  /**
   * A cache hit returns at once; a miss asks findViewById and stores only non-null results, so an
   * id that finds nothing is searched again on every call.
   */
  public View _$_findCachedViewById(int id) {
    Map<Integer, View> cache = this.cachedViews;
    View cachedView = cache.get(id);
    if (cachedView == null) {
      View foundView = findViewById(id);
      if (foundView == null) {
        return null;
      } else {
        cache.put(id, foundView);
        cachedView = foundView;
      }
    }
    return cachedView;
  }

  protected SddsProductImageSquareFullbleedFill() {
    super(null);
  }
}
