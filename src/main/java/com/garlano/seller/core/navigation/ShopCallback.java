/*
 * Callback with two hooks: one given an Activity, one given a shop id string.
 */
package com.garlano.seller.core.navigation;

import android.app.Activity;

public interface ShopCallback {

    void onStartSellerCommentActivity(final Activity activity);
    void onCreateShopID(String shopId);

}
