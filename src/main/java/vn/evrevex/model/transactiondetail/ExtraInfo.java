/*
 * Gson model of the fare and booking figures stored under Metadata's "extraInfo" key, such as
 * per-type fares, passenger counts, markup, SSR total and promo values.
 */
package vn.evrevex.model.transactiondetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExtraInfo implements Serializable {
    /**
     * adultFare and childFare are doubles that default to 0.0 when absent, while every other
     * numeric field here is an Integer that reads as null when absent.
     */
    @SerializedName("adultFare")
    @Expose
    private double adultFare;
    @SerializedName("bookingID")
    @Expose
    private String bookingID;
    @SerializedName("childFare")
    @Expose
    private double childFare;
    /**
     * An Integer field accepts only whole JSON numbers; a value such as 1500.5 makes Gson fail the
     * whole parse with a JsonSyntaxException.
     */
    @SerializedName("infantFare")
    @Expose
    private Integer infantFare;
    @SerializedName("PNR")
    @Expose
    private String pNR;
    /**
     * Unlike DataTransactionDetail, where priceAfterPromo and promoRate are doubles, here both are
     * Integers, so the same JSON value must be whole to parse into this class.
     */
    @SerializedName("priceAfterPromo")
    @Expose
    private Integer priceAfterPromo;
    @SerializedName("promoRate")
    @Expose
    private Integer promoRate;
    @SerializedName("providerName")
    @Expose
    private String providerName;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("totalAdult")
    @Expose
    private Integer totalAdult;
    @SerializedName("totalChild")
    @Expose
    private Integer totalChild;
    @SerializedName("totalInfant")
    @Expose
    private Integer totalInfant;
    @SerializedName("totalMarkup")
    @Expose
    private Integer totalMarkup;
    @SerializedName("totalSSR")
    @Expose
    private Integer totalSSR;

    public double getAdultFare() {
        return adultFare;
    }

    public double getChildFare() {
        return childFare;
    }

    public String getPNR() {
        return pNR;
    }

    public Integer getPriceAfterPromo() {
        return priceAfterPromo;
    }

    public Integer getPromoRate() {
        return promoRate;
    }

    public Integer getTotalAdult() {
        return totalAdult;
    }

    public Integer getTotalChild() {
        return totalChild;
    }

    public Integer getTotalMarkup() {
        return totalMarkup;
    }

    public Integer getTotalSSR() {
        return totalSSR;
    }
}
