/*
 * Holds the Gson-mapped item inside a chat message object, with name, prices, labels, links and
 * optional order or voucher attributes. For shop_order, voucher and order_rating messages,
 * ChatMessageListing takes the first item's imageUrl. Field defaults give the price fields "0" and
 * the labels "" when a key is missing from the JSON.
 */
package com.renrilor.model;

import com.google.gson.annotations.SerializedName;
import com.garlano.seller.core.model.Model;
import com.garlano.seller.order.features.model.OrderAttribute;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChatMessageObjectItem extends Model implements Serializable {

    /**
     * Gson builds through the no-argument constructor, so it keeps these initial values when the
     * key is missing; an explicit JSON null replaces them with null.
     */
    @SerializedName("final_price")
    private String finalPrice = "0";

    @SerializedName("external_id")
    private String externalId;

    @SerializedName("id")
    private String id;

    @SerializedName("image_url")
    private String imageUrl;

    @SerializedName("image_urls")
    private List<String> imageUrls;

    /**
     * Package-private, unlike the other fields, so classes in com.renrilor.model can set it
     * directly.
     */
    @SerializedName("label")
    String label;

    @SerializedName("name")
    private String name;

    @SerializedName("order_attr")
    private OrderAttribute orderAttribute;

    /**
     * price, priceLabel, finalPriceLabel and selectedOptionsLabel have no setters here, so only
     * Gson or these defaults fill them.
     */
    @SerializedName("price")
    private String price = "0";

    @SerializedName("price_label")
    private String priceLabel = "";

    @SerializedName("final_price_label")
    private String finalPriceLabel = "";

    @SerializedName("url")
    private String url;

    @SerializedName("selected_options_label")
    private String selectedOptionsLabel = "";

    @SerializedName("voucher_attr")
    private VoucherAttribute voucherAttribute;

    private ArrayList<ChatMessageBotExtraDetailVoucher> products;

    public String getExternalId() {
        return externalId;
    }

    public String getFinalPriceLabel() {
        return finalPriceLabel;
    }

    public String getId() {
        return id;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public String getFinalPrice() {
        return finalPrice;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLabel() {
        return label;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public OrderAttribute getOrderAttribute() {
        return orderAttribute;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceLabel() {
        return priceLabel;
    }

    public ArrayList<ChatMessageBotExtraDetailVoucher> getProducts() {
        return products;
    }

    public String getSelectedOptionsLabel() {
        return selectedOptionsLabel;
    }

    public VoucherAttribute getVoucherAttribute() {
        return voucherAttribute;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public void setFinalPrice(String finalPrice) {
        this.finalPrice = finalPrice;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderAttribute(OrderAttribute orderAttribute) {
        this.orderAttribute = orderAttribute;
    }

    public void setProducts(ArrayList<ChatMessageBotExtraDetailVoucher> products) {
        this.products = products;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVoucherAttribute(VoucherAttribute voucherAttribute) {
        this.voucherAttribute = voucherAttribute;
    }

    /**
     * Makes clone public and passes any CloneNotSupportedException from the superclass on to the
     * caller.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
