/*
 * Immutable row descriptor for AttributeAdapter, holding the attribute, the index of one of its
 * values and the view type used to draw the row.
 */
package com.garlano.seller.sku.features.attribute;

import com.garlano.seller.baseui.model.ProductDetail;

/**
 * Model dùng bên {@link AttributeAdapter}.
 */
public class AttributeItem
        {
    private final ProductDetail.Attribute attribute;
    private final int valueIndex;
    private final int viewType;

    public AttributeItem(ProductDetail.Attribute attribute, int valueIndex, int viewType) {
        this.attribute = attribute;
        this.valueIndex = valueIndex;
        this.viewType = viewType;
    }

    public ProductDetail.Attribute getAttribute() {
        return attribute;
    }

    /**
     * Looks the value up by index on every call, so the result always comes from the attribute's
     * current value list.
     */
    public ProductDetail.AttributeValue getAttributeValue() {
        return attribute.getAttributeValues().get(valueIndex);
    }

    public int getValueIndex() {
        return valueIndex;
    }

    public int getViewType() {
        return viewType;
    }
}
