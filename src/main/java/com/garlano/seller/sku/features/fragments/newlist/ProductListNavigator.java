/*
 * Contract for the product list screen's actions: it answers back navigation, receives lifecycle
 * events and activity results, opens the edit, filter, search, compare, batch edit and create
 * flows, and issues product requests and reloads. requestProducts carries the search keyword plus
 * the isAllProduct and isLoadmore flags, while resetPaging, togglePriceSort and refreshScores
 * change list state without arguments.
 */
package com.garlano.seller.sku.features.fragments.newlist;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.garlano.seller.baseui.model.ProductListing;

import java.util.ArrayList;

public interface ProductListNavigator {

    /**
     * Queried before leaving the screen.
     */
    boolean canGoBack();

    void resetPaging();

    void navigateToEdit(String screen, String contentId, Bundle bundle);

    void onActivityResult(int requestCode, int resultCode, Intent action);

    void onDestroy();

    void onInvokeSendTrackingInformation();

    void onResume();

    void  openBatchEdit(ArrayList<ProductListing> list);

    void openFilterScreen(Fragment fragment);

    void togglePriceSort();

    void shareProduct(String productLink);

    void openCompare(ArrayList<ProductListing> list, ProductListing selectedProduct);

    void openCreateProduct();

    void openAddProduct();

    /**
     * productStatus is an int passed with the chosen listing; the interface defines no constants
     * for it, so its values must be agreed with the implementation.
     */
    void openProductDetail(int productStatus, ProductListing current);

    /**
     * isActive is passed as a plain flag; productId is a long id.
     */
    void changeProductStatus(String productName, long productId, boolean isActive);

    void requestProducts(String keySearch, boolean isAllProduct, boolean isLoadmore);
    void openSearch();

    void openSearchResult(String keyword);

    void reloadProducts(String keySearch);

    void refreshScores();
}
