/*
 * Gson-mapped row of a cashback history list, which can also act as a synthetic marker row. Many
 * JSON keys come in two spellings, lowercase and capitalized, and each spelling fills its own
 * field, so the lowercase getters and the Alt getters have to be read separately. The row kinds
 * are told apart by transactionID and createdTime: fromCreatedTime builds a row that carries only
 * a time, and isHeader and isCreatedWithoutTransaction then report that row as true.
 */
package vn.evrevex.view.transactionhistorycashback.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class Content implements Serializable {

    /**
     * Every other field keeps its default, so transactionID stays null. For example,
     * fromCreatedTime(5) gives a row where isHeader is true, while fromCreatedTime(0) gives one
     * where isEmptyRecord is true instead.
     */
    public static Content fromCreatedTime(long createdTime) {
        Content row = new Content();
        row.setCreatedTime(createdTime);
        return row;
    }



    @SerializedName("accountCashBackID")
    @Expose
    private Integer accountCashBackID;
    /**
     * Gson matches keys by exact case, so "AccountCashBackID" lands here and leaves
     * accountCashBackID untouched; the same holds for each of the other Alt fields.
     */
    @SerializedName("AccountCashBackID")
    @Expose
    private Integer accountCashBackIDAlt;
    @SerializedName("afterAvailableBalance")
    @Expose
    private Integer afterAvailableBalance;
    @SerializedName("afterCurrentBalance")
    @Expose
    private Integer afterCurrentBalance;
    @SerializedName("amount")
    @Expose
    private Integer amount;
    @SerializedName("Amount")
    @Expose
    private Integer amountAlt;
    @SerializedName("approvedTime")
    @Expose
    private long approvedTime;
    @SerializedName("cashInAmount")
    @Expose
    private Integer cashInAmount;
    @SerializedName("cashInID")
    @Expose
    private Integer cashInID;
    @SerializedName("cashOutAmount")
    @Expose
    private Integer cashOutAmount;
    @SerializedName("cashOutID")
    @Expose
    private Object cashOutID;
    /**
     * This is a primitive, so a reply without this key leaves it at 0, which isEmptyRecord and
     * isHeader both treat as having no time.
     */
    @SerializedName("createdTime")
    @Expose
    private long createdTime;
    @SerializedName("CreatedTime")
    @Expose
    private long createdTimeAlt;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("sourceOrderCode")
    @Expose
    private String sourceOrderCode;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("transactionID")
    @Expose
    private Integer transactionID;
    @SerializedName("type")
    @Expose
    private String typeCashBack;
    @SerializedName("merchantName")
    @Expose
    private String merchantName;
    @SerializedName("rowNumber")
    @Expose
    private String rowNumber;
    private Date date;
    @Expose
    @SerializedName("MerchantCashBackID")
    private Integer merchantCashBackIDAlt;
    @SerializedName("OriginTransactionID")
    @Expose
    private Integer originTransactionIDAlt;
    @SerializedName("SourceOrderCode")
    @Expose
    private String sourceOrderCodeAlt;
    @SerializedName("Status")
    @Expose
    private String statusAlt;
    @SerializedName("TransactionID")
    @Expose
    private Integer transactionIDAlt;
    @SerializedName("Type")
    @Expose
    private String typeAlt;

    public Integer getAccountCashBackID() {
        return accountCashBackID;
    }

    public Integer getAmount() {
        return amount;
    }

    public Integer getAmountAlt() {
        return amountAlt;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public long getCreatedTimeAlt() {
        return createdTimeAlt;
    }

    public String getDescription() {
        return description;
    }

    public String getSourceOrderCode() {
        return sourceOrderCode;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusAlt() {
        return statusAlt;
    }

    public Integer getTransactionID() {
        return transactionID;
    }

    public Integer getTransactionIDAlt() {
        return transactionIDAlt;
    }

    public String getTypeCashBack() {
        return typeCashBack;
    }

    public String getTypeAlt() {
        return typeAlt;
    }

    /**
     * True only when both markers are unset, for example a row decoded from an empty object or
     * built by fromCreatedTime(0). A negative createdTime with a null transactionID matches
     * neither this nor isHeader.
     */
    public boolean isEmptyRecord() {
        return transactionID == null && createdTime == 0;
    }

    /**
     * Gives the same result as isHeader for every row.
     */
    public boolean isCreatedWithoutTransaction() {
        return transactionID == null && createdTime > 0;
    }

    public void setAccountCashBackID(Integer accountCashBackID) {
        this.accountCashBackID = accountCashBackID;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSourceOrderCode(String sourceOrderCode) {
        this.sourceOrderCode = sourceOrderCode;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTransactionID(Integer transactionID) {
        this.transactionID = transactionID;
    }

    public void setTypeCashBack(String typeCashBack) {
        this.typeCashBack = typeCashBack;
    }

    public long getApprovedTime() {
        return approvedTime;
    }

    /**
     * Returns the same field as getTypeCashBack, which is the value of the lowercase "type" key;
     * the capitalized "Type" key is read through getTypeAlt.
     */
    public String getType() {
        return typeCashBack;
    }

    /**
     * A month header row, as built by fromCreatedTime: a time and no transaction.
     */
    public boolean isHeader() {
        return transactionID == null && createdTime > 0;
    }
}
