/*
 * Fetches category lists by parent ID, keeps each list's raw JSON in an in-memory cache, and finds
 * one category inside a parent's list. getCategory goes through loadCategories, which answers from
 * the cache or POSTs to the server. getCategory then parses the JSON with Gson and uses an RxJava
 * stream to pick the wanted ID, reporting the result on the main thread. searchCategory is never
 * cached, and clearCache forces the next load of every parent to hit the server.
 */
package com.renrilor.framework.managers;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garlano.seller.baseui.model.Category;
import com.garlano.seller.core.callback.ResultCallback2;
import com.garlano.seller.core.enums.ExtendServer;
import com.garlano.seller.core.enums.Method;
import com.garlano.seller.core.model.ServerModel;
import com.garlano.seller.core.utils.ApiClient;
import com.garlano.seller.core.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CategoryManager {

    public interface ICategoryCallback {
        void onSuccess(Category category);

        void onFail(String message);
    }

    private static CategoryManager mInstance;

    /**
     * Lazily creates the shared instance on first use; the check is not synchronized.
     */
    public static CategoryManager getInstance() {
        if (mInstance == null) {
            mInstance = new CategoryManager();
        }
        return mInstance;
    }

    /**
     * Maps a parent ID to that parent's raw category JSON; it is written only after a successful
     * server reply.
     */
    private ArrayMap<Integer, String> categoryCache;

    public CategoryManager() {
        categoryCache = new ArrayMap<>();
    }

    /**
     * After clearing, the next loadCategories for any parent makes a network request.
     */
    public void clearCache() {
        categoryCache.clear();
    }

    /**
     * catParentId selects which list to load, and categoryId is the entry searched for in it.
     */
    public void getCategory(final int categoryId, final int catParentId, final ICategoryCallback callback) {
        CategoryManager.this.loadCategories(catParentId, new ResultCallback2<String>() {
            @Override
            public void onSucceed(String data) {
                List<Category> categories = new Gson().fromJson(data, new TypeToken<ArrayList<Category>>() {
                }.getType());
                // If Gson yields no list, the not-found message is reported without starting the
                // stream.
                if (categories != null) {
                    // The predicate is true only for categories whose id equals categoryId.
                    // onSuccess runs for each category delivered to onNext. onCompleted reports
                    // not found when the stream delivered nothing.
                    Observable.from(categories)
                            .subscribeOn(Schedulers.io())
                            .filter(new Func1<Category, Boolean>() {
                                // The filter runs on an io scheduler, and observeOn moves every
                                // callback below to the main thread.
                                @Override
                                public Boolean call(Category cat) {
                                    return cat.getCategoryId() == categoryId;
                                }
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<Category>() {
                                private boolean found;

                                @Override
                                public void onCompleted() {
                                    if (!found) {
                                        callback.onFail("Không tìm thấy ngành hàng");
                                    }
                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    // A stream error is logged and reported with the same
                                    // not-found message that onCompleted uses.
                                    Logger.error(throwable.getMessage());
                                    callback.onFail("Không tìm thấy ngành hàng");
                                }

                                @Override
                                public void onNext(Category category) {
                                    found = true;
                                    callback.onSuccess(category);
                                }
                            });

                } else {
                    callback.onFail("Không tìm thấy ngành hàng");
                }
            }

            @Override
            public void onFailed(String errorCode, String message) {
                callback.onFail(message);
            }
        });
    }

    /**
     * Lấy danh sách ngành hàng theo ngành hàng cha
     */
    public void loadCategories(final int parentID, @Nullable final ResultCallback2<String> callback) {
        // TextUtils.isEmpty treats both a missing entry and an empty string as a miss, so either
        // one triggers a request.
        String data = categoryCache.get(parentID);
        if (!TextUtils.isEmpty(data)) {
            // A cache hit answers synchronously on the caller's thread, with no network call.
            callback.onSucceed(data);

        } else {
            HashMap<String, Object> bodys = new HashMap<>();
            bodys.put("parentID", String.valueOf(parentID));
            ApiClient.requestServerModel(ExtendServer.EX_CATEGORY_PARENT_ID, bodys, Method.POST, new ResultCallback2<ServerModel>() {
                @Override
                public void onSucceed(ServerModel dataResponse) {
                    if (dataResponse != null) {
                        // When no callback is given, the response is not cached either.
                        if (callback != null) {
                            categoryCache.put(parentID, dataResponse.getResultJson());
                            callback.onSucceed(dataResponse.getResultJson());
                        }
                    }
                }

                @Override
                public void onFailed(String errorCode, String message) {
                    if (callback != null)
                        callback.onFailed("", message);
                }
            });
        }
    }

    public void searchCategory(String keyword, final ResultCallback2<String> callback) {
        HashMap<String, Object> bodys = new HashMap<>();
        // String.valueOf turns a null keyword into the text "null" rather than omitting the field.
        bodys.put("Keyword", String.valueOf(keyword));
        ApiClient.requestServerModel(ExtendServer.EX_CATEGORY_SEARCH, bodys, Method.POST, new ResultCallback2<ServerModel>() {
            @Override
            public void onSucceed(ServerModel data) {
                // A null response fires neither callback.
                if (data != null && callback != null) {
                    callback.onSucceed(data.getResultJson());
                }
            }

            @Override
            public void onFailed(String errorCode, String message) {
                if (callback != null)
                    callback.onFailed("", message);
            }
        });
    }

}
