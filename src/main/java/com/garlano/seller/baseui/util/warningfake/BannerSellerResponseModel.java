/*
 * Gson target for a response whose JSON data array becomes a list of BannerSellerResultModel.
 */
package com.garlano.seller.baseui.util.warningfake;

import com.google.gson.annotations.SerializedName;
import com.garlano.seller.core.model.Model;

import java.util.ArrayList;
import java.util.List;

public final class BannerSellerResponseModel extends Model {

    /**
     * Starts as an empty list, so a fresh instance returns no null from the getter unless the
     * setter is given null.
     */
    @SerializedName("data")
    private List<BannerSellerResultModel> bannerSellerResultModels = new ArrayList<>();

    public final List<BannerSellerResultModel> getBannerSellerResultModels() {
        return this.bannerSellerResultModels;
    }

    public final void setBannerSellerResultModels(List<BannerSellerResultModel> bannerSellerResultModels) {
        this.bannerSellerResultModels = bannerSellerResultModels;
    }
}
