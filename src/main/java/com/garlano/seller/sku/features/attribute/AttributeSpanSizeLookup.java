/*
 * Tells the six-column GridLayoutManager how many columns each row spans, based on the adapter's
 * view type. Check rows span 3, colour swatches 1, and headers or any other type the full 6, so
 * two check rows or six swatches fit on one line.
 */
package com.garlano.seller.sku.features.attribute;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Hàm giúp xác định số lượng cột của 1 child trong lưới 6 cột.
 */
public class AttributeSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private final AttributeAdapter adapter;

    public AttributeSpanSizeLookup(AttributeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getSpanSize(int position) {
        switch (adapter.getItemViewType(position)) {
            case AttributeAdapter.CHECK_TYPE: {
                return 3;
            }
            case AttributeAdapter.COLOR_TYPE: {
                return 1;
            }
            default: {
                return 6;
            }
        }
    }
}
