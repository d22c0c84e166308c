/*
 * Sets the spacing around each list item. The first item also gets a leading gap, so items are
 * evenly spaced with an outer gap at both ends.
 */
package vn.draririx.core.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    protected final int orientation;
    protected final int spacingVertical;
    protected final int spacingHorizontal;

    public SpacingItemDecoration(int orientation, int spacingVertical, int spacingHorizontal) {
        this.orientation = orientation;
        this.spacingVertical = spacingVertical;
        this.spacingHorizontal = spacingHorizontal;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == RecyclerView.VERTICAL) {
            outRect.bottom = spacingVertical;
            // Vertical example with spacing 8: item 0 gets 8 above and 8 below, and later items
            // get 8 below only. Every gap between items is therefore 8 and never 16.
            if (parent.getChildAdapterPosition(view) == 0) outRect.top = spacingVertical;
            outRect.left = outRect.right = spacingHorizontal;
        } else {
            outRect.right = spacingHorizontal;
            if (parent.getChildAdapterPosition(view) == 0) outRect.left = spacingHorizontal;
            // In the horizontal branch the same rule uses spacingHorizontal on the left and right.
            outRect.top = outRect.bottom = spacingVertical;
        }
    }
}
