/*
 * Callbacks the presenter uses to drive the screen: loading state, errors, full and filtered
 * lists, and the final selection.
 */
package com.garlano.seller.sku.features.brand;

import com.garlano.seller.baseui.model.BrandModel;
import com.garlano.seller.baseui.model.FileModel;

import java.util.ArrayList;

public interface BrandView {
    void returnBrandResult(BrandModel brand, ArrayList<FileModel> certList);

    void hideLoading();

    void onFailed(String msg);

    void showLoading();

    void showBrands(ArrayList<BrandModel> brands);

    void showFilteredBrands(ArrayList<BrandModel> brands);
}
