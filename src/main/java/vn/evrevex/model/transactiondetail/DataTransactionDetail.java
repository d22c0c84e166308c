/*
 * Gson model of the "data" object of a transaction-detail response, reached through
 * ModelTransaction.getDataAIA. It carries flat order fields such as category, statuses, phone
 * number, prices, quantity and provider, plus a nested Metadata that holds the service-specific
 * parts like cards or ticket info. Numbers come in two shapes: prices and the promo rate are
 * primitive doubles, so a missing key reads as 0.0, while quantities is an Integer and reads as
 * null.
 */
package vn.evrevex.model.transactiondetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DataTransactionDetail implements Serializable {
    @SerializedName("category")
    @Expose
    private String category;
    @SerializedName("categoryName")
    @Expose
    private String categoryName;
    @SerializedName("createdAt")
    @Expose
    private String createdAt;
    @SerializedName("_id")
    @Expose
    private String id;
    /**
     * Null when the response has no "metadata" object, so check it before reading cards, ticket
     * info or extra info.
     */
    @SerializedName("metadata")
    @Expose
    private Metadata metadata;
    @SerializedName("orderStatus")
    @Expose
    private String orderStatus;

    @SerializedName("orderCode")
    private String orderCode;
    @SerializedName("paymentId")
    @Expose
    private String paymentId;
    @SerializedName("paymentStatus")
    @Expose
    private String paymentStatus;
    @SerializedName("phoneNumber")
    @Expose
    private String phoneNumber;
    @SerializedName("priceAfterPromo")
    @Expose
    private double priceAfterPromo;
    @SerializedName("pricePerItem")
    @Expose
    private double pricePerItem;
    @SerializedName("product")
    @Expose
    private String product;
    @SerializedName("promoRate")
    @Expose
    private double promoRate;
    @SerializedName("provider")
    @Expose
    private String provider;
    @SerializedName("providerName")
    @Expose
    private String providerName;
    @SerializedName("quantities")
    @Expose
    private Integer quantities;
    @SerializedName("serviceId")
    @Expose
    private String serviceId;

    public String getCategory() {
        return category;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getId() {
        return id;
    }

    public Metadata getMetadata() {
        return metadata;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public double getPriceAfterPromo() {
        return priceAfterPromo;
    }

    public double getPricePerItem() {
        return pricePerItem;
    }

    public double getPromoRate() {
        return promoRate;
    }

    public String getProviderName() {
        return providerName;
    }

    /**
     * Boxed, so it is null when the key is absent, and unboxing it straight into an int would
     * throw a NullPointerException.
     */
    public Integer getQuantities() {
        return quantities;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderCode() {
        return orderCode;
    }
}
