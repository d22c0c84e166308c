/*
 * Holds the order list's filter choices as read by Gson: a warning message plus FilterItem2 arrays
 * for carriers, order status, smart labels, post offices and sort order. Each field is bound to a
 * JSON key through @SerializedName. There are no setters, so values come only from deserialization
 * or the constructor default.
 */
package com.garlano.seller.order.filter2;

import com.google.gson.annotations.SerializedName;
import com.garlano.seller.order.filter.FilterItem2;

public final class OrderFilterOptions {
    @SerializedName("warningMessage")
    private String warningMessage;
    @SerializedName("carriers")
    private FilterItem2[] carriers;
    @SerializedName("orderStatus")
    private FilterItem2[] orderStatus;
    @SerializedName("smartLabels")
    private FilterItem2[] smartLabels;
    @SerializedName("isPostOffices")
    private FilterItem2[] isPostOffices;
    @SerializedName("orderBy")
    private FilterItem2[] orderBy;

    public final FilterItem2[] getCarriers() {
        return this.carriers;
    }

    public final FilterItem2[] getOrderBy() {
        return this.orderBy;
    }

    public final FilterItem2[] getOrderStatus() {
        return this.orderStatus;
    }

    /**
     * Exposed as getPostOffices, though both the JSON key and the field are named isPostOffices.
     */
    public final FilterItem2[] getPostOffices() {
        return this.isPostOffices;
    }

    public final FilterItem2[] getSmartLabels() {
        return this.smartLabels;
    }

    public final String getWarningMessage() {
        return this.warningMessage;
    }


    /**
     * warningMessage starts non-null, and Gson keeps that default when the key is absent but
     * overwrites it when the JSON holds an explicit null. The arrays stay null unless the JSON has
     * them, so callers must check before iterating.
     */
    public OrderFilterOptions() {
        this.warningMessage = "";
    }
}
