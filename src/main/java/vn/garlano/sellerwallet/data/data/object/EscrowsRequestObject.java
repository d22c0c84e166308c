/*
 * Request body for an escrow operation. Gson maps each field to the JSON key in its
 * @SerializedName: the wallet, shop and partner identifiers, a description, the escrow code and a
 * nested OTP verification command. Callers fill it through the setters, and the class checks
 * nothing, so any field left unset stays null.
 */
package vn.garlano.sellerwallet.data.data.object;

import com.google.gson.annotations.SerializedName;

public class EscrowsRequestObject extends BaseSendoObject {
    @SerializedName("walletId")
    private String mWalletId;

    /**
     * Serialized as a nested JSON object under otpVerifyCmd, not as a string.
     */
    @SerializedName("otpVerifyCmd")
    private OtpVerifyCmdObject mOtpVerifyCmd;

    @SerializedName("description")
    private String mDescription;

    /**
     * Uses the same key as the escrowCode in EscrowWalletIdObject, which parses it with
     * EscrowsMode.valueOf, so it takes the form of a constant name such as DEPOSIT010.
     */
    @SerializedName("escrowCode")
    private String mEscrowCode;

    @SerializedName("partnerId")
    private String mPartnerId;

    /**
     * Stored as a separate key next to partnerId; both are free strings with no format check here.
     */
    @SerializedName("partnerTransactionId")
    private String mPartnerTransactionId;

    @SerializedName("shopId")
    private String mShopId;

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }

    public String getEscrowCode() {
        return mEscrowCode;
    }

    public void setEscrowCode(String escrowCode) {
        this.mEscrowCode = escrowCode;
    }

    public String getPartnerId() {
        return mPartnerId;
    }

    public void setPartnerId(String partnerId) {
        this.mPartnerId = partnerId;
    }

    public String getPartnerTransactionId() {
        return mPartnerTransactionId;
    }

    public void setPartnerTransactionId(String partnerTransactionId) {
        this.mPartnerTransactionId = partnerTransactionId;
    }

    public String getShopId() {
        return mShopId;
    }

    public void setShopId(String shopId) {
        this.mShopId = shopId;
    }

    public OtpVerifyCmdObject getOtpVerifyCmd() {
        return mOtpVerifyCmd;
    }

    public void setOtpVerifyCmd(OtpVerifyCmdObject otpVerifyCmd) {
        this.mOtpVerifyCmd = otpVerifyCmd;
    }

    public void setWalletId(String walletId) {
        this.mWalletId = walletId;
    }

    public String getWalletId() {
        return mWalletId;
    }
}
