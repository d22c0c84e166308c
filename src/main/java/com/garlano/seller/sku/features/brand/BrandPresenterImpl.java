/*
 * Serves a BrandView and reports every outcome back through its callbacks. loadBrands fetches a
 * category's brands as a JSON envelope string, parses it and shows the list or an error;
 * filterBrands works locally on the list it is given; selectBrand fetches the chosen brand's
 * certificate files before returning the brand. The busy flag keeps at most one selection request
 * running at a time.
 */
package com.garlano.seller.sku.features.brand;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garlano.seller.baseui.model.BrandModel;
import com.garlano.seller.baseui.model.FileModel;
import com.garlano.seller.core.callback.ResultCallback2;
import com.garlano.seller.core.model.ServerModel2;
import com.garlano.seller.sku.brand.BrandRepository;
import com.garlano.seller.sku.api.CategoryService;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class BrandPresenterImpl implements BrandPresenter {
    private BrandView view;
    /**
     * True from the start of a selection request until its success or failure callback runs.
     */
    private boolean busy;

    public BrandPresenterImpl(Activity mContext, BrandView view) {
        this.view = view;
        busy = false;
    }

    @Override
    public void selectBrand(String cateId, BrandModel brand, Boolean mEdit) {
        // Further taps while a request is pending are dropped without a message.
        if (!busy) {
            busy = true;
            view.showLoading();
            // The brand id is sent as a string, e.g. brandId 42 becomes "42".
            CategoryService.INSTANCE.loadFileModels(cateId, "" + brand.brandId,
                    new ResultCallback2<ArrayList<FileModel>>() {
                        @Override
                        public void onSucceed(ArrayList<FileModel> models) {
                            view.hideLoading();
                            busy = false;
                            // In edit mode the fetched files are discarded and an empty list is
                            // returned instead.
                            view.returnBrandResult(brand, mEdit ? new ArrayList<FileModel>() : models);
                        }

                        @Override
                        public void onFailed(String errorCode, String errorMessage) {
                            busy = false;
                            view.hideLoading();
                            view.onFailed(errorMessage);
                        }
                    });
        }
    }

    @Override
    public void filterBrands(ArrayList<BrandModel> brands, String key) {
        // A null or empty key shows the given list unchanged.
        if (TextUtils.isEmpty(key)) {
            this.view.showFilteredBrands(brands);
            return;
        }

        ArrayList<BrandModel> results = new ArrayList<>();
        // One-character keys yield an empty result. Length is checked before trimming, so " a"
        // passes and then matches any name containing "a", case-insensitively.
        if (key.length() >= 2) {
            key = key.trim().toLowerCase();
            for (BrandModel brand : brands) {
                if (brand.brandName.toLowerCase().contains(key)) {
                    results.add(brand);
                }
            }
        }
        this.view.showFilteredBrands(results);
    }

    @Override
    public void loadBrands(int cateId) {
        // Unlike selectBrand, no busy guard here.
        view.showLoading();
        BrandRepository.getInstance().loadBrands(cateId, new ResultCallback2<String>() {
            @Override
            public void onSucceed(String result) {
                view.hideLoading();
                ServerModel2 model = ServerModel2.parseData(result);
                // When the envelope can't be parsed, neither a list nor an error is shown.
                if (model != null) {
                    if (model.isSuccess()) {
                        Type type = new TypeToken<ArrayList<BrandModel>>() {
                        }.getType();
                        ArrayList<BrandModel> brands = new Gson().fromJson(model.getResult(), type);
                        if (brands != null) {
                            view.showBrands(brands);
                        } else {
                            // Routes a null parse result through this callback's own onFailed,
                            // which hides the loading view again and shows the message.
                            onFailed("", "Lỗi dữ liệu");
                        }

                    } else {
                        onFailed("", model.getMessage());
                    }
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                view.hideLoading();
                view.onFailed(errorMessage);
            }
        });
    }
}
