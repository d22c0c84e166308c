/*
 * An order as carried in chat, mapped by Gson from capitalized JSON keys: buyer info, an item
 * list, two ids, a status and its label, and created and updated stamps. All but the two nested
 * parts are kept as strings. There are no setters, so callers only read through the getters.
 */
package com.garlano.seller.core.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class ChatOrder extends Model {

    @SerializedName("Buyer_info")
    private BuyerInfo buyerInfo;

    @SerializedName("Created_at")
    private final String createdAt;

    @SerializedName("Increment_id")
    private final String incrementId;

    @SerializedName("Item")
    private List<ChatOrderItem> items;

    @SerializedName("Order_id")
    private final String orderId;

    @SerializedName("Status")
    private final String status;

    @SerializedName("Status_label")
    private final String statusLabel;

    @SerializedName("Updated_at")
    private final String updatedAt;

    /**
     * Gives the scalar fields defaults. When Gson builds the object through this constructor, keys
     * absent from the JSON read as "0" or "" instead of null. buyerInfo and items get no default
     * and stay null when missing.
     */
    public ChatOrder() {
        super();
        this.incrementId = "0";
        this.status = "";
        this.statusLabel = "";
        this.createdAt = "0";
        this.updatedAt = "0";
        this.orderId = "";
    }

    public final BuyerInfo getBuyerInfo() {
        return buyerInfo;
    }

    public final String getCreatedAt() {
        return createdAt;
    }

    public final String getIncrementId() {
        return incrementId;
    }

    public final List<ChatOrderItem> getItems() {
        return items;
    }

    public final String getOrderId() {
        return orderId;
    }

    public final String getStatus() {
        return status;
    }

    public final String getStatusLabel() {
        return statusLabel;
    }

    public final String getUpdatedAt() {
        return updatedAt;
    }

}
