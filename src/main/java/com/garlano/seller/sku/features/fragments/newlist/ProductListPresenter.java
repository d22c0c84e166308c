package com.garlano.seller.sku.features.fragments.newlist;

import com.garlano.seller.baseui.model.ProductListing;

import java.util.ArrayList;

public interface ProductListPresenter {

    public interface ProductListCallback {
        void onErrorMessage(String message);

        void onProductsFailed(String reason, int page, boolean isLoadmore);

        void onEmptyPage(int page, boolean isLoadmore);

        void onProductToggled(long productId, boolean active);

        void onProductsLoaded(ArrayList<ProductListing> products, boolean refresh);

        void onScoresLoaded(String score, String autoScore);

        void onStockChangeFailed(String reason);
    }

    void changeStock(String productName, long productId, boolean isActive, ProductListCallback callback);

    void loadScores(ProductListCallback callback);

    /**
     * Many positional parameters of mixed types. page and limit come first; brand and shipping are
     * strings, minPrice is an int.
     */
    void searchProducts(int page, int limit, String query, String status, int sort, int filter, String brand, String shipping, int minPrice, boolean merchant, ProductListCallback callback);

}
