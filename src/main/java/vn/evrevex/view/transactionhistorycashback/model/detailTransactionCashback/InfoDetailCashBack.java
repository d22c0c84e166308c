/*
 * Gson mapping of the cashback record itself in a detail reply: the amount, the employees and
 * times of creation, approval and cancellation, the note, source order, status, transaction and
 * type. All numeric and time fields are boxed, so each getter may return null when its key is
 * absent, and callers must check for null before unboxing.
 */
package vn.evrevex.view.transactionhistorycashback.model.detailTransactionCashback;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InfoDetailCashBack implements Serializable {

    @SerializedName("accountCashBackID")
    @Expose
    private Integer accountCashBackID;
    @SerializedName("accountID")
    @Expose
    private Integer accountID;
    @SerializedName("amount")
    @Expose
    private Integer amount;
    /**
     * The employee IDs are Strings here. Gson accepts a JSON number for a String field and stores
     * its text, so 42 becomes "42".
     */
    @SerializedName("approvedEmployeeID")
    @Expose
    private String approvedEmployeeId;
    /**
     * The times are boxed Longs, so a reply without approvedTime or canceledTime leaves that field
     * null.
     */
    @SerializedName("approvedTime")
    @Expose
    private Long approvedTime;
    @SerializedName("canceledEmployeeID")
    @Expose
    private String canceledEmployeeId;
    @SerializedName("canceledTime")
    @Expose
    private Long canceledTime;
    @SerializedName("createdTime")
    @Expose
    private Long createdTime;
    @SerializedName("employeeID")
    @Expose
    private String employeeId;
    @SerializedName("note")
    @Expose
    private String note;
    @SerializedName("originTransactionID")
    @Expose
    private Integer originTransactionID;
    @SerializedName("receiverEmail")
    @Expose
    private String receiverEmail;
    @SerializedName("receiverName")
    @Expose
    private String receiverName;
    @SerializedName("receiverPhone")
    @Expose
    private String receiverPhone;
    @SerializedName("senderEmail")
    @Expose
    private String senderEmail;
    @SerializedName("senderName")
    @Expose
    private String senderName;
    @SerializedName("senderPhone")
    @Expose
    private String senderPhone;
    @SerializedName("sourceOrderCode")
    @Expose
    private String sourceOrderCode;
    /**
     * This is a Double, unlike the Integer status in the transaction classes, so a JSON 1 reads
     * back as 1.0. statusText and transactionStatus are separate String keys with their own
     * getters.
     */
    @SerializedName("status")
    @Expose
    private Double status;
    @SerializedName("statusText")
    @Expose
    private String statusText;
    @SerializedName("transactionID")
    @Expose
    private Integer transactionID;
    @SerializedName("transactionStatus")
    @Expose
    private String transactionStatus;
    /**
     * Maps only the lowercase "type" key; unlike Content, there is no capitalized variant.
     */
    @SerializedName("type")
    @Expose
    private String type;

    public Integer getAmount() {
        return amount;
    }

    public String getApprovedEmployeeId() {
        return approvedEmployeeId;
    }

    public Long getApprovedTime() {
        return approvedTime;
    }

    public String getCanceledEmployeeId() {
        return canceledEmployeeId;
    }

    public Long getCanceledTime() {
        return canceledTime;
    }

    public Long getCreatedTime() {
        return createdTime;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public String getNote() {
        return note;
    }

    public String getSourceOrderCode() {
        return sourceOrderCode;
    }

    public Double getStatus() {
        return status;
    }

    public Integer getTransactionID() {
        return transactionID;
    }

    public String getTransactionStatus() {
        return transactionStatus;
    }

    public String getType() {
        return type;
    }
}
