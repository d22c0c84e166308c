/*
 * Gson mapping of the original purchase that a cashback came from, with the same keys as
 * CashbackTransactionDetailCashBack. Several keys that are Integer or String in that class are
 * typed Object here, so the same JSON can decode to different Java types in the two classes. Only
 * orderCode and totalAmount can be read.
 */
package vn.evrevex.view.transactionhistorycashback.model.detailTransactionCashback;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OriginTransactionDetailCashBack implements Serializable {

    @SerializedName("accountIDBuyer")
    @Expose
    private Integer accountIDBuyer;
    /**
     * Object fields keep the raw JSON value: a JSON 7 arrives as the Double 7.0, a JSON object
     * arrives as a map, and a JSON null stays null.
     */
    @SerializedName("addressShipping")
    @Expose
    private Object addressShipping;
    @SerializedName("amount")
    @Expose
    private Integer amount;
    @SerializedName("approvedDate")
    @Expose
    private Object approvedDate;
    @SerializedName("chargeAmount")
    @Expose
    private Integer chargeAmount;
    /**
     * This is an Integer in the cashback transaction class but an Object here, as are
     * districtShipping and orderInfoID, so code that compares these values across the two classes
     * must convert them first.
     */
    @SerializedName("cityShipping")
    @Expose
    private Object cityShipping;
    /**
     * A boxed Long, which is null when the key is absent.
     */
    @SerializedName("createdDate")
    @Expose
    private Long createdDate;
    @SerializedName("days")
    @Expose
    private Integer days;
    /**
     * An Object rather than a String, so a JSON number here decodes as a Double instead of as
     * text.
     */
    @SerializedName("description")
    @Expose
    private Object description;
    @SerializedName("districtShipping")
    @Expose
    private Object districtShipping;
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
    private Object orderInfoID;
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
    @SerializedName("staff")
    @Expose
    private Object staff;
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("totalAmount")
    @Expose
    private Integer totalAmount;
    @SerializedName("transactionInfo")
    @Expose
    private String transactionInfo;
    @SerializedName("webservice")
    @Expose
    private String webservice;

    public String getOrderCode() {
        return orderCode;
    }

    public Integer getTotalAmount() {
        return totalAmount;
    }
}
