/*
 * Display contract for the product list screen, covering profile data, several separate loading
 * indicators, the search bar, bulk mode, filter and sort indicators, scores and messages. Lists
 * arrive as ArrayList<ProductListing>, and appendProducts adds a further batch alongside what is
 * shown; single items are addressed by long productId or passed whole to updateProduct.
 */
package com.garlano.seller.sku.features.fragments.newlist;

import com.garlano.seller.baseui.model.ProductListing;
import com.garlano.seller.baseui.model.UpSearchModel;
import com.garlano.seller.core.ProfileData;

import java.util.ArrayList;

/**
 * View contract for the product list. Items are added through showProducts or replaceProducts and
 * changed by productId.
 */
public interface ProductListView {

    /**
     * Replaces the current items; showProducts is used for a fresh list.
     */
    void replaceProducts(ArrayList<ProductListing> list);

    void bindProfile(ProfileData profileData);

    void showLoadMoreLoading();

    void showSearchBar();

    void hideRefresh();

    void removeProduct(long productId);

    void setBulkMode(boolean isBulk);

    /**
     * setLoading, setProductLoading, setLoadingMore, setDataLoading and the load-more show and
     * hide pair are separate calls, so each indicator is cleared only by its own call.
     */
    void setLoading(boolean isLoading);

    void setProductLoading(boolean isLoading);

    void setLoadingMore(boolean isLoad);

    void setSortPriceIcon(int resId);

    void setProductActive(long productId, boolean isSeller);

    void setFilterIndicator(boolean isFiltered);

    void setDataLoading(boolean isDataLoading);

    void showRefreshFailure(String reason);

    void setSearchText(String text);

    void showConfirmation(boolean isSeller, String title);

    void hideNoProductView();

    void hideLoadMoreLoading();

    void showScores(String score, String autoScore);

    void showMessage(String message);

    void hideSearchBar();

    void showProducts(ArrayList<ProductListing> list);

    void markUpSucceeded(UpSearchModel upSearchModel);

    void showSortOptions();



    void showStatus(boolean hasError, String message);

    void updateProduct(ProductListing productListing);

    void appendProducts(ArrayList<ProductListing> list);

}
