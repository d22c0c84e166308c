/*
 * Callback for a tap on a category, passing it with its list position.
 */
package com.garlano.seller.sku.features.category;

import com.garlano.seller.baseui.model.Category;

public interface OnCategoryClickListener {
    void onCategoryClick(Category category, int position);
}
