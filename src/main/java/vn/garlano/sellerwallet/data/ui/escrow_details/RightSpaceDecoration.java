/*
 * Adds a fixed gap to the right of every item a RecyclerView lays out, given either as raw pixels
 * or as a dimension resource converted to whole pixels.
 */
package vn.garlano.sellerwallet.data.ui.escrow_details;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class RightSpaceDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    public RightSpaceDecoration(int spacing) {
        this.spacing = spacing;
    }
    public RightSpaceDecoration(@NonNull Context context, @DimenRes int resId) {
        this(context.getResources().getDimensionPixelSize(resId));
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(rect, view, parent, state);
        // Replaces any offsets with only a right inset, so with spacing 16 each item, the last one
        // included, is followed by 16 px.
        rect.set(0, 0, this.spacing, 0);
    }
}
