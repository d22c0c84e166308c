/*
 * Holds one wallet transaction parsed from JSON, with its nested OrderHistory detail and its list
 * of status entries. Getters turn missing numbers into 0 or -1 and build a signed, formatted
 * amount. The merge fields and fromWallet have no JSON name and are filled through setters. Rows
 * with a null id serve as list markers: fromCreatedDate makes them, and isPlaceholder and
 * isDateHeader tell them apart by createdDate.
 */
package vn.evrevex.model.payment.history;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import vn.draririx.core.utils.CurrencyFormat;

public class TransactionHistory implements Serializable {
    @SerializedName("_id")
    private String id;
    @SerializedName("flowType")
    private String flowType;
    @SerializedName("amount")
    private Double amount;
    @SerializedName("createdDate")
    private Long createdDate;

    @SerializedName("afterBalance")
    private Double afterBalance;
    @SerializedName("description")
    private String description;

    /**
     * getLastStatus treats the final element of this list as the current status.
     */
    @SerializedName("clearStatusList")
    private List<TransactionHistoryStatus> statuses;
    @SerializedName("orderId")
    private String orderId;

    @SerializedName("transId")
    private String transId;
    @SerializedName("relatedTransId")
    private String relatedTransId;
    @SerializedName("baseAmount")
    private Double baseAmount;
    @SerializedName("orderDetail")
    private OrderHistory detail;
    @SerializedName("fee")
    private Double fee;

    @SerializedName("bankId")
    private Integer bankId;
    @SerializedName("payerId")
    private String payerId;
    @SerializedName("receiverId")
    private String receiverId;
    @SerializedName("paymentType")
    private Integer paymentType;
    @SerializedName("bankName")
    private String bankName;
    private String typeCashBack;

    private long dateMerge;
    private boolean isMainMerge;
    private double amountMerge;
    private String titleMerge;

    private String statusMerge;

    @SerializedName("transType")
    private String transType;

    @Expose
    @SerializedName("sourceOrderCode")
    private String sourceOrderCode;

    public void setCreatedDate(long createdDate) {
        this.createdDate = createdDate;
    }

    public void setDateMerge(long dateMerge) {
        this.dateMerge = dateMerge;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDetail(OrderHistory detail) {
        this.detail = detail;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMainMerge(boolean mainMerge) {
        isMainMerge = mainMerge;
    }

    public void setStatusMerge(String statusMerge) {
        this.statusMerge = statusMerge;
    }

    public void setStatuses(List<TransactionHistoryStatus> statuses) {
        this.statuses = statuses;
    }

    /**
     * The new row has only createdDate set and a null id. A positive date makes it a date header,
     * and 0 makes it a placeholder.
     */
    public static TransactionHistory fromCreatedDate(long date) {
        TransactionHistory row = new TransactionHistory();
        row.createdDate = date;
        return row;
    }

    public void setTitleMerge(String titleMerge) {
        this.titleMerge = titleMerge;
    }

    public void setTransType(String transType) {
        this.transType = transType;
    }

    // maps known unaccented descriptions to their accented Vietnamese text
    public static String localizeDescription(String description) {
        if (TextUtils.isEmpty(description)) {
            return description;
        }

        // Matching ignores case but needs the whole string, so "Hoan Tien Tren EvreVex" maps to
        // the accented text. Any other text is returned as it was given, and so are null and "".
        String lcDesc = description.toLowerCase();
        switch (lcDesc) {
            case "hoan tien tren evrevex":
                return "Hoàn tiền trên EvreVex";
            case "chuyen tien tren evrevex":
                return "Chuyển tiền trên EvreVex";
            case "thanh toan tren evrevex":
                return "Thanh toán trên EvreVex";
            default:
                return description;
        }
    }

    /**
     * amount has no default here, unlike the other numeric getters, so it must have come from JSON
     * or from setAmount.
     */
    public double getAmount() {
        return amount;
    }

    /**
     * "debit" gives "-", "credit" gives "+", and any other value gives "". flowType must not be
     * null.
     */
    public String getFlowSign() {
        return flowType.equalsIgnoreCase("debit") ? "-"
                : flowType.equalsIgnoreCase("credit") ? "+" : "";
    }

    public double getAmountMerge() {
        return amountMerge;
    }

    /**
     * A debit of 50000 produces "-" followed by 50000 formatted with the dong symbol.
     */
    public String getFormattedAmount() {
        return getFlowSign() + CurrencyFormat.formatWithDongSymbol(getAmount());
    }

    public String getBankName() {
        return bankName;
    }

    public double getBaseAmount() {
        return baseAmount != null ? baseAmount : 0;
    }

    public long getCreatedDate() {
        return createdDate != null ? createdDate : 0;
    }

    public String getDisplayDescription() {
        return localizeDescription(description);
    }

    public OrderHistory getDetail() {
        return detail;
    }

    public double getFee() {
        return fee != null ? fee : 0;
    }

    public String getFlowType() {
        return flowType;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns null when the list is missing or empty.
     */
    public TransactionHistoryStatus getLastStatus() {
        return statuses != null && !statuses.isEmpty()
                ? statuses.get(statuses.size()- 1)
                : null;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * Returns -1 when the JSON had no paymentType.
     */
    public int getPaymentType() {
        return paymentType != null ? paymentType : -1;
    }

    public String getRelatedTransId() {
        return relatedTransId;
    }

    public String getStatusMerge() {
        return statusMerge;
    }

    public List<TransactionHistoryStatus> getStatuses() {
        return statuses;
    }

    public String getTransId() {
        return transId;
    }

    public String getTransType() {
        return transType == null ? "" : transType;
    }

    /**
     * For any row with an id the check stops early. Only id-less rows read createdDate, which
     * fromCreatedDate always sets.
     */
    public boolean isPlaceholder() {
        return id == null && createdDate == 0;
    }

    public boolean isDateHeader() {
        return id == null && createdDate > 0;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setAmountMerge(double amountMerge) {
        this.amountMerge = amountMerge;
    }

    @SerializedName("category")
    private String category;
    @SerializedName("reference")
    private String reference;
    @SerializedName("sourceName")
    private String sourceName;
    /**
     * sourceType is a primitive, so it reads as 0 when the key is absent.
     */
    @SerializedName("sourceType")
    private int sourceType;
    @SerializedName("transactionCode")
    private String transactionCode;
    private boolean fromWallet;

    public String getCategory() {
        return category;
    }

    public String getReference() {
        return reference;
    }

    public String getSourceName() {
        return sourceName;
    }

    public int getSourceType() {
        return sourceType;
    }

    public String getTransactionCode() {
        return transactionCode;
    }

    public void setTransactionCode(String transactionCode) {
        this.transactionCode = transactionCode;
    }

    /**
     * True for a wallet transaction, false for a cashback one, in the merchant's merged history.
     */
    public boolean isFromWallet() {
        return fromWallet;
    }

    public void setFromWallet(boolean fromWallet) {
        this.fromWallet = fromWallet;
    }
}
