/*
 * One product line inside a ChatOrder, mapped from capitalized JSON keys, with the price kept as a
 * string and the quantity as a boxed Integer.
 */
package com.garlano.seller.core.model;

import com.google.gson.annotations.SerializedName;

public final class ChatOrderItem extends Model {

    @SerializedName("Final_price")
    private final String finalPrice;

    @SerializedName("Image_url")
    private final String imageUrl;

    @SerializedName("Name")
    private final String name;

    @SerializedName("Pdp_url")
    private final String pdpUrl;

    @SerializedName("Product_id")
    private final String productId;

    @SerializedName("Qty_ordered")
    private final Integer qtyOrdered;

    /**
     * Keys the JSON leaves out keep these defaults when Gson builds through this constructor. A
     * key present with JSON null still sets its field to null, since none of the fields are
     * primitives.
     */
    public ChatOrderItem() {
        super();
        this.productId = "0";
        this.name = "";
        this.finalPrice = "0";
        this.imageUrl = "";
        this.qtyOrdered = 0;
        this.pdpUrl = "";
    }

    public final String getFinalPrice() {
        return finalPrice;
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    public final String getName() {
        return name;
    }

    public final String getPdpUrl() {
        return pdpUrl;
    }

    public final String getProductId() {
        return productId;
    }

    public final Integer getQtyOrdered() {
        return qtyOrdered;
    }

}
