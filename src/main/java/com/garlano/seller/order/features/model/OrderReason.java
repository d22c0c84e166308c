package com.garlano.seller.order.features.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One reason the seller can pick when cancelling an order: its code is sent, its name shown.
 */
public class OrderReason implements Serializable {
    @SerializedName("code")
    private String code;

    @SerializedName("name")
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
