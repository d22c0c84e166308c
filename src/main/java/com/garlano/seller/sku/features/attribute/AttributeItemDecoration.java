/*
 * Adds spacing around the rows of the attribute grid, based on 15 dp. Value rows, whether check
 * rows or swatches, get half of it on each side and the full amount below. Header rows get only
 * the full amount below. The row kind comes from the adapter's view type at the view's adapter
 * position.
 */
package com.garlano.seller.sku.features.attribute;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garlano.seller.core.helper.DensityUtils;

/**
 * Trang trí rv của gói {@link com.garlano.seller.sku.features.attribute}, sửa mấy cái space của các child
 */
public class AttributeItemDecoration extends RecyclerView.ItemDecoration {
    private final Context context;
    private final RecyclerView recyclerView;
    private final AttributeAdapter adapter;

    public AttributeItemDecoration(Context context, RecyclerView recyclerView, AttributeAdapter adapter) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.adapter = adapter;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Converted on every call; for example, if 15 dp comes to 30 px, each side of a value row
        // gets 15 px and 30 px goes below it.
        int spacing = (int) DensityUtils.dpToPx(context, 15f);

        // Uses the RecyclerView given to the constructor, which is the same view the decoration is
        // attached to in AttributeFragment.
        int pos = recyclerView.getChildAdapterPosition(view);
        // Holds the row's view type, which the branches below compare.
        int position = adapter.getItemViewType(pos);
        int valueIndex = adapter.getItem(pos).getValueIndex();
        if (position == AttributeAdapter.CHECK_TYPE) {
            int column = valueIndex % 2;
            outRect.left = spacing / 2;
            outRect.right = spacing/2;
            outRect.bottom = spacing;
            outRect.top = 0;
        } else if (position == AttributeAdapter.COLOR_TYPE) {
            int column = valueIndex % 6;
            outRect.left = outRect.right = spacing/2;
            outRect.bottom = spacing;
            outRect.top = 0;
        } else {
            outRect.bottom = spacing;
        }
    }
}
