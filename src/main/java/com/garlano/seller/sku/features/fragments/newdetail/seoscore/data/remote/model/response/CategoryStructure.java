/*
 * Gson response model with one string read from the cate_struct key; the field keeps its empty
 * initial value when that key is absent.
 */
package com.garlano.seller.sku.features.fragments.newdetail.seoscore.data.remote.model.response;

import com.google.gson.annotations.SerializedName;

public final class CategoryStructure {

    @SerializedName("cate_struct")
    private String categoryStruct = "";


    public final String getCategoryStruct() {
        return categoryStruct;
    }

}
