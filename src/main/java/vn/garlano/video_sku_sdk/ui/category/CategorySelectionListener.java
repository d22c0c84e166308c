/*
 * Callbacks from the category lists: level-one and level-two choices carry the row, a final choice
 * its id and name.
 */
package vn.garlano.video_sku_sdk.ui.category;

import vn.garlano.video_sku_sdk.data.object.CategoryObject;

public interface CategorySelectionListener {
    void onFinalCategorySelected(String catId, String catName);

    void onLevel1CategorySelected(CategoryObject object);

    void onLevel2CategorySelected(CategoryObject object);
}
