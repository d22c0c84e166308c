/*
 * Lazily created singleton that requests the brand list for one category through ApiClient and
 * relays the outcome to a caller-supplied callback.
 */
package com.garlano.seller.sku.brand;

import android.os.Bundle;

import com.garlano.seller.core.DefineManager;
import com.garlano.seller.core.callback.ResultCallback2;
import com.garlano.seller.core.utils.ApiClient;

public class BrandRepository {
    private static BrandRepository instance;

    private BrandRepository() {

    }

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static BrandRepository getInstance() {
        if (instance == null) {
            instance = new BrandRepository();
        }
        return instance;
    }

    /**
     * Sends the category id as a string under cate_id, so 12 becomes "12". The result passes
     * through unchanged, while a failure forwards only the message, with an empty error code.
     */
    public void loadBrands(int cateId, final ResultCallback2<String> callback) {
        String url = DefineManager.getMobApiUrl() + "brand/list";

        Bundle params = new Bundle();
        params.putString("cate_id", String.valueOf(cateId));

        ApiClient.requestWithBundle(url, params, new ResultCallback2<String>() {
            @Override
            public void onSucceed(String result) {
                callback.onSucceed(result);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                callback.onFailed("", errorMsg);
            }
        });
    }
}
