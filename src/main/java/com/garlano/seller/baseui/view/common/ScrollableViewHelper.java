/*
 * Estimates how far a ScrollView, ListView or RecyclerView has scrolled vertically, returning 0
 * for null, other view types, empty lists or lists without an adapter.
 */
package com.garlano.seller.baseui.view.common;

import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollableViewHelper {

    public int getScrollableViewScrollPosition(View mScrollableView) {
        if(mScrollableView == null){
            return 0;
        }
        if (mScrollableView instanceof ScrollView) {
            return mScrollableView.getScrollY();
        } else if (mScrollableView instanceof ListView) {
            ListView lv = (ListView) mScrollableView;
            View c = lv.getChildAt(0); //this is the first visible row
            if (lv.getChildCount() > 0) {
                if (lv.getAdapter() == null) return 0;
                // Assumes every row is as tall as the first visible one: with position 3, row
                // height 100 and top -40 the result is 3 × 100 + 40 = 340.
                int scrollY = lv.getFirstVisiblePosition() * c.getHeight() - c.getTop();
                return scrollY;
            }
        } else if (mScrollableView instanceof RecyclerView) {
            RecyclerView lv = (RecyclerView) mScrollableView;
            if (lv.getChildCount() > 0) {
                RecyclerView.LayoutManager layoutManager = lv.getLayoutManager();
                if (lv.getAdapter() == null) return 0;
                View c = lv.getChildAt(0); //this is the first visible row
                // Same estimate using decorated sizes, so item decorations count toward each row
                // height and the top offset.
                int scrollY = lv.getChildLayoutPosition(c) * layoutManager.getDecoratedMeasuredHeight(c) - layoutManager.getDecoratedTop(c);
                return scrollY;
            }
        }
        return 0;
    }
}
