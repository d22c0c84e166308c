/*
 * Gson mapping of the cashback transaction inside a cashback detail reply, holding order, buyer,
 * shipping, merchant and payment fields. Only payTypeName and totalAmount have getters, so the
 * other fields are filled during decoding but cannot be read by other classes.
 */
package vn.evrevex.view.transactionhistorycashback.model.detailTransactionCashback;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CashbackTransactionDetailCashBack implements Serializable {

    @SerializedName("accountIDBuyer")
    @Expose
    private Integer accountIDBuyer;
    @SerializedName("addressShipping")
    @Expose
    private String addressShipping;
    /**
     * Gson fails the whole decode with a JsonSyntaxException if this key, or any other Integer
     * key, holds a fraction such as 1.5 or a value outside the int range.
     */
    @SerializedName("amount")
    @Expose
    private Integer amount;
    /**
     * Typed as Object, so Gson stores whatever JSON shape arrives: a string, a number as a Double,
     * a map or list, or null.
     */
    @SerializedName("approvedDate")
    @Expose
    private Object approvedDate;
    @SerializedName("chargeAmount")
    @Expose
    private Integer chargeAmount;
    @SerializedName("cityShipping")
    @Expose
    private Integer cityShipping;
    /**
     * A boxed Long, unlike the primitive times in Content, so an absent key stays null instead of
     * becoming 0.
     */
    @SerializedName("createdDate")
    @Expose
    private Long createdDate;
    @SerializedName("days")
    @Expose
    private Integer days;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("districtShipping")
    @Expose
    private Integer districtShipping;
    @SerializedName("emailBuyer")
    @Expose
    private String emailBuyer;
    @SerializedName("fullNameBuyer")
    @Expose
    private String fullNameBuyer;
    @SerializedName("merchantID")
    @Expose
    private Integer merchantID;
    @SerializedName("merchantName")
    @Expose
    private String merchantName;
    @SerializedName("merchantWebsite")
    @Expose
    private String merchantWebsite;
    @SerializedName("mobileBuyer")
    @Expose
    private String mobileBuyer;

    @SerializedName("orderCode")
    @Expose
    private String orderCode;
    @SerializedName("orderInfoID")
    @Expose
    private Integer orderInfoID;
    @SerializedName("payCharge")
    @Expose
    private Integer payCharge;
    @SerializedName("payCheckoutID")
    @Expose
    private Integer payCheckoutID;
    @SerializedName("payTransModeID")
    @Expose
    private Integer payTransModeID;
    @SerializedName("payTypeName")
    @Expose
    private String payTypeName;
    @SerializedName("receiverID")
    @Expose
    private Integer receiverID;
    @SerializedName("returnURL")
    @Expose
    private String returnURL;
    @SerializedName("securePwd")
    @Expose
    private String securePwd;
    /**
     * An Object like approvedDate, so its runtime type depends on the JSON value.
     */
    @SerializedName("staff")
    @Expose
    private Object staff;
    @SerializedName("status")
    @Expose
    private Integer status;
    /**
     * amount and totalAmount are separate keys. getTotalAmount reads only totalAmount and returns
     * null when it is absent, without falling back to amount.
     */
    @SerializedName("totalAmount")
    @Expose
    private Integer totalAmount;
    @SerializedName("transactionInfo")
    @Expose
    private String transactionInfo;
    @SerializedName("webservice")
    @Expose
    private String webservice;

    public String getPayTypeName() {
        return payTypeName;
    }

    public Integer getTotalAmount() {
        return totalAmount;
    }
}
