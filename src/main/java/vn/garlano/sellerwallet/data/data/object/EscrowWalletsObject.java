/*
 * Holds one escrow wallet transaction. Gson maps each field from the JSON key in its
 * @SerializedName, and the nested escrowWalletId object becomes an EscrowWalletIdObject. Amount,
 * status and createdAt are kept as the strings received, so any parsing or formatting is up to
 * callers.
 */
package vn.garlano.sellerwallet.data.data.object;

import com.google.gson.annotations.SerializedName;

public class EscrowWalletsObject extends BaseSendoObject {

    @SerializedName("createdBy")
    private String mCreatedBy;

    @SerializedName("status")
    private String mStatus;

    @SerializedName("amount")
    private String mAmount;

    /**
     * The field mCreateAt is bound to the JSON key createdAt, while its accessors use the name
     * CreateAt.
     */
    @SerializedName("createdAt")
    private String mCreateAt;

    /**
     * A nested JSON object rather than a plain id string; its getNamePacket gives the tier name.
     * The field stays null when the key is missing from the JSON.
     */
    @SerializedName("escrowWalletId")
    private EscrowWalletIdObject mEscrowWalletIdObject;

    public EscrowWalletIdObject getEscrowWalletIdObject() {
        return mEscrowWalletIdObject;
    }

    public void setEscrowWalletIdObject(EscrowWalletIdObject escrowWalletIdObject) {
        this.mEscrowWalletIdObject = escrowWalletIdObject;
    }

    public String getAmount() {
        return mAmount;
    }

    public void setAmount(String amount) {
        this.mAmount = amount;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        this.mStatus = status;
    }

    public void setCreateAt(String createAt) {
        this.mCreateAt = createAt;
    }

    public String getCreatedBy() {
        return mCreatedBy;
    }

    public void setCreatedBy(String createdBy) {
        this.mCreatedBy = createdBy;
    }

    public String getCreateAt() {
        return mCreateAt;
    }
}
