/*
 * Draws a horizontal divider drawable under every RecyclerView item. getItemOffsets reserves a gap
 * the height of the drawable below each child, and onDrawOver then paints the drawable into that
 * gap after the items are drawn. The drawable is loaded once in the constructor and reused for
 * every row.
 */
package com.garlano.seller.notification.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration2 extends RecyclerView.ItemDecoration {
    private Drawable drawable;

    public DividerItemDecoration2(Context ctx, int resId) {
        drawable = ContextCompat.getDrawable(ctx, resId);
    }

    @Override
    public void getItemOffsets(Rect outRect,
                               View view,
                               RecyclerView parent,
                               RecyclerView.State state) {
        // The gap is the drawable's intrinsic height, so the divider fills the reserved space
        // instead of overlapping the next row.
        outRect.bottom = drawable.getIntrinsicHeight();
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // childs count
        int childCount = parent.getChildCount();

        // left padding for dividers
        int dividerLeft = parent.getPaddingLeft();
        // right padding for dividers
        int dividerRight = parent.getWidth() - parent.getPaddingRight();

        // Only attached children are visited, and the last visible item gets a divider too.
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            //taking margins into account
            int dividerTop = child.getBottom() + params.bottomMargin;
            // The divider starts below the child's bottom margin. For example, a child bottom of
            // 200, a margin of 8 and a 2px drawable give bounds from 208 to 210.
            int dividerBottom = dividerTop + drawable.getIntrinsicHeight();

            // set bounds and draw
            drawable.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom);
            drawable.draw(canvas);
        }
    }
}
