/*
 * Buyer details mapped from the JSON keys Avatar, Fpt_id, Name and Phone. The class has no
 * setters, so the fields come from Gson's field mapping and are then only read.
 */
package com.garlano.seller.core.model;

import com.google.gson.annotations.SerializedName;

public final class BuyerInfo extends Model {

    @SerializedName("Avatar")
    private String avatar;

    @SerializedName("Fpt_id")
    private String fptId;

    @SerializedName("Name")
    private String name;

    @SerializedName("Phone")
    private String phone;

    public final String getAvatar() {
        return avatar;
    }

    public final String getFptId() {
        return fptId;
    }

    public final String getName() {
        return name;
    }

    public final String getPhone() {
        return phone;
    }

}
