/*
 * Adds equal left and right spacing and double bottom spacing around every grid item, leaving the
 * top at zero.
 */
package vn.garlano.video_sku_sdk.ui.gallery;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spacing; // margin in pixel

    public GridSpacingDecoration(int spacing){
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        outRect.left = spacing;
        outRect.right = spacing;
        // With a spacing of 10, each item gets 10 px on each side and 20 px below.
        outRect.bottom = spacing * 2;
    }
}
