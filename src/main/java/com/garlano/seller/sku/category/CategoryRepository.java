/*
 * Fetches category data from the server through ApiClient as POST requests and hands the raw
 * result JSON to a ResultCallback2. Parent-name lookups are remembered in a per-instance map keyed
 * by parent id, so a repeated id is answered at once without a request, while keyword search is
 * never cached. getInstance lazily creates one shared instance, but the public constructor also
 * allows separate instances with their own caches. Both failure paths pass an empty error code and
 * keep only the message.
 */
package com.garlano.seller.sku.category;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.garlano.seller.core.callback.ResultCallback2;
import com.garlano.seller.core.enums.ExtendServer;
import com.garlano.seller.core.enums.Method;
import com.garlano.seller.core.model.ServerModel;
import com.garlano.seller.core.utils.ApiClient;

import java.util.HashMap;

public class CategoryRepository {
    private static CategoryRepository instance;

    private ArrayMap<Integer, String> parentNameCache;

    public CategoryRepository() {
        parentNameCache = new ArrayMap<>();
    }

    public static CategoryRepository getInstance() {
        if (instance == null) {
            instance = new CategoryRepository();
        }

        return instance;
    }

    public void loadParentName(final int parentId, final ResultCallback2<String> callback) {
        String parentName = parentNameCache.get(parentId);
        // An empty cached string counts as a miss, so a blank server result is requested again the
        // next time.
        if (!TextUtils.isEmpty(parentName)) {
            callback.onSucceed(parentName);
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("parentID", String.valueOf(parentId));

        ApiClient.requestServerModel(ExtendServer.EX_CATEGORY_PARENT_ID, params, Method.POST, new ResultCallback2<ServerModel>() {
            @Override
            public void onSucceed(ServerModel serverModel) {
                if (serverModel != null && callback != null) {
                    // The entry is stored only when both the response and the caller's callback
                    // are non-null.
                    parentNameCache.put(parentId, serverModel.getResultJson());
                    callback.onSucceed(serverModel.getResultJson());
                }
            }

            @Override
            public void onFailed(String errCode, String errMessage) {
                if (callback != null) {
                    callback.onFailed("", errMessage);
                }
            }
        });
    }

    public void searchCategories(String keyword, final ResultCallback2<String> callback) {
        //create params
        HashMap<String, Object> params = new HashMap<>();
        // String.valueOf turns a null keyword into the text "null" rather than leaving the
        // parameter out.
        params.put("Keyword", String.valueOf(keyword));

        ApiClient.requestServerModel(ExtendServer.EX_CATEGORY_SEARCH, params, Method.POST, new ResultCallback2<ServerModel>() {
            @Override
            public void onSucceed(ServerModel serverModel) {
                if (serverModel != null && callback != null) {
                    callback.onSucceed(serverModel.getResultJson());
                }
            }

            @Override
            public void onFailed(String errCode, String errMessage) {
                if (callback != null) {
                    callback.onFailed("", errMessage);
                }
            }
        });
    }
}
