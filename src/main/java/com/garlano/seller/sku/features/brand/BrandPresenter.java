/*
 * Operations the brand screen calls: pick a brand, filter a list by key, and load a category's
 * brands.
 */
package com.garlano.seller.sku.features.brand;

import com.garlano.seller.baseui.model.BrandModel;

import java.util.ArrayList;

public interface BrandPresenter {
    void selectBrand(String cateId, BrandModel brand, Boolean mEdit);

    void filterBrands(ArrayList<BrandModel> brands, String key);

    void loadBrands(int cateId);
}
