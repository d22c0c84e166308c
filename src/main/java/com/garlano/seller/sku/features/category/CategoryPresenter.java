/*
 * Presenter contract for category picking: told about creation, query edits, choices and loads,
 * with ids passed as strings, and the final chosen path.
 */
package com.garlano.seller.sku.features.category;

import android.os.Bundle;

import com.garlano.seller.baseui.model.Category;
import com.garlano.seller.baseui.model.CategoryPath;

public interface CategoryPresenter {
    void onCreate(Bundle bundle);

    void onSearchQueryChanged(String query);

    void onCategoryChosen(String categoryId, int position);

    void onCategoryLoaded(String categoryId, int level);

    void onPathSelected(Category category, CategoryPath categoryPath);
}
