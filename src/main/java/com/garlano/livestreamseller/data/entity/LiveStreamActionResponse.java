/*
 * Gson-mapped payload of a live-stream action event that exposes the current product quantity and
 * the user action, while the message text is mapped but has no getter.
 */
package com.garlano.livestreamseller.data.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.garlano.livestreamseller.data.entity.response.UserAction;

public final class LiveStreamActionResponse
{

    public final Integer getCurrentProductQuantity() {
        return currentProductQuantity;
    }

    @SerializedName("current_product_quantity")
    @Expose
    private Integer currentProductQuantity;
    @SerializedName("message")

    private String message;
    public final UserAction getUserAction() {
        return userAction;
    }

    @SerializedName("user_action")

    private UserAction userAction;

}
