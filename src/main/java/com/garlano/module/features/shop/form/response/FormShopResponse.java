/*
 * Gson-mapped response that holds two lists of FormShopModel options, one for business types and
 * one for brand shop types. The getters and setters pass the list reference itself, without
 * copying.
 */
package com.garlano.module.features.shop.form.response;

import com.google.gson.annotations.SerializedName;
import com.garlano.module.features.base.model.SDModel;
import com.garlano.module.features.shop.form.model.FormShopModel;

import java.util.List;

public final class FormShopResponse extends SDModel {
    /**
     * A list stays null when its JSON key is missing.
     */
    @SerializedName("businessType")
    private List<FormShopModel> businessType;
    @SerializedName("brandShopType")
    private List<FormShopModel> brandShopType;

    public final List<FormShopModel> getBrandShopType() {
        return this.brandShopType;
    }

    public final List<FormShopModel> getBusinessType() {
        return this.businessType;
    }

    public final void setBrandShopType(List<FormShopModel> brandShopType) {
        this.brandShopType = brandShopType;
    }

    public final void setBusinessType(List<FormShopModel> businessType) {
        this.businessType = businessType;
    }

}
