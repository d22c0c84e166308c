/*
 * Contract for the screen a category presenter drives: loading and empty states, messages,
 * category lists by level or position, search paths, and the chosen category with its path and an
 * attribute string.
 */
package com.garlano.seller.sku.features.category;

import com.garlano.seller.baseui.model.Category;
import com.garlano.seller.baseui.model.CategoryPath;

import java.util.ArrayList;

public interface CategoryView {

    void showEmptyView();

    void showError(String message);

    void showMessage(String message);

    void hideLoading();

    void showCategories(ArrayList<Category> categories, int level);

    void showLoading();

    void showSubCategories(ArrayList<Category> categories, int position);

    void showSearchPaths(ArrayList<CategoryPath> list);

    void showCategoryResult(Category category, CategoryPath categoryPath, String strAttribute);

}
