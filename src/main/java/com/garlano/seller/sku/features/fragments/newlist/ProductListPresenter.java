/*
 * Contract for loading product list data: searchProducts, changeStock and loadScores each take a
 * ProductListCallback, and results come back through it instead of return values. Failures and
 * empty pages are reported with the page number and the isAllProduct flag, so a caller can tell
 * which request they belong to.
 */
package com.garlano.seller.sku.features.fragments.newlist;

import com.garlano.seller.baseui.model.ProductListing;

import java.util.ArrayList;

public interface ProductListPresenter {

    public interface ProductListCallback {
        void onErrorMessage(String message);

        void onProductsFailed(String reason, int page, boolean isAllProduct);

        void onEmptyPage(int page, boolean isAllProduct);

        void onProductToggled(long productId, boolean active);

        void onProductsLoaded(ArrayList<ProductListing> products, boolean isAllProduct);

        void onScoresLoaded(String score, String autoScore);

        void onStockChangeFailed(String reason);
    }

    void changeStock(String productName, long productId, boolean isActive, ProductListCallback callback);

    void loadScores(ProductListCallback callback);

    /**
     * Many positional parameters of mixed types. page and pageSize come first; keySort and sortPrice are
     * strings, shippingId is an int.
     */
    void searchProducts(int page, int pageSize, String productStock, String keySearch, int statusId, int categoryId, String keySort, String sortPrice, int shippingId, boolean isAllProduct, ProductListCallback callback);

}
