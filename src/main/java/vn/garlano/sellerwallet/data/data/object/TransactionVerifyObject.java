package vn.garlano.sellerwallet.data.data.object;

import com.google.gson.annotations.SerializedName;

/**
 * The answer to an OTP request or an escrow call: the transaction it belongs to and when it was
 * made.
 */
public class TransactionVerifyObject extends BaseSendoObject {
    @SerializedName("transactionId")
    private String mTransactionId;
    @SerializedName("createdAt")
    private String mCreatedAt;

    public String getTransactionId() {
        return mTransactionId;
    }

    public String getCreatedAt() {
        return mCreatedAt;
    }
}
