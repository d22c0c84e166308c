/*
 * Holds the JSON reply to starting a transaction, read through Gson's @SerializedName keys: the
 * available balance, the creation time and the transaction id.
 */
package vn.garlano.sellerwallet.data.data.object;

import com.google.gson.annotations.SerializedName;

public class InitTransactionObject extends BaseSendoObject {
	@SerializedName("availableBalance")
	private String mAvailableBalance;
	@SerializedName("createdAt")
	private String mCreatedAt;
	@SerializedName("transactionId")
	private String mTransactionId;

	public String getAvailableBalance() {
		return mAvailableBalance;
	}

	/**
	 * Returns an empty string instead of null when createdAt was absent or null, so callers can
	 * use it without a null check, unlike the other two getters here.
	 */
	public String getCreatedAt() {
		return mCreatedAt == null ? "" : mCreatedAt;
	}

	public String getTransactionId() {
		return mTransactionId;
	}

	public void setAvailableBalance(String availableBalance) {
		mAvailableBalance = availableBalance;
	}

	public void setCreatedAt(String createdAt) {
		mCreatedAt = createdAt;
	}

	public void setTransactionId(String transactionId) {
		mTransactionId = transactionId;
	}
}
