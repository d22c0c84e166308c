/*
 * Display contract for the filter options screen: loading is shown and hidden by a pair of calls,
 * categories, shipping packages and statuses each arrive as their own ArrayList, and failures
 * arrive as a message string.
 */
package com.garlano.seller.sku.features.fragments.filter;

import com.garlano.seller.baseui.model.NewProductStatus;
import com.garlano.seller.baseui.model.ProductCategory;
import com.garlano.seller.baseui.model.ShippingPackage;

import java.util.ArrayList;

public interface FilterOptionsView {

    void hideLoading();

    void showCategories(ArrayList<ProductCategory> categories);

    void showError(String message);

    void showLoading();

    void showShippingPackages(ArrayList<ShippingPackage> shippingPackages);

    void showStatuses(ArrayList<NewProductStatus> statuses);

}
