/*
 * Maps a KYC record from JSON through Gson: its id, integer level and account type, the top-up and
 * withdraw limits kept as strings, and who created and last updated it and when. The class only
 * stores these values and checks none of them.
 */
package vn.garlano.sellerwallet.data.data.object;

import com.google.gson.annotations.SerializedName;

public class KycObject extends BaseSendoObject {
	/**
	 * This is a primitive int, so a response without accountType leaves it at 0 rather than null,
	 * and the same holds for kycLevel.
	 */
	@SerializedName("accountType")
	private int mAccountType;
	@SerializedName("createdAt")
	private String mCreatedAt;
	@SerializedName("createdBy")
	private String mCreatedBy;
	@SerializedName("kycId")
	private String mKycId;
	@SerializedName("kycLevel")
	private int mKycLevel;
	/**
	 * Limits arrive as strings, so any arithmetic needs parsing by the caller; the getters return
	 * them as received, or null if the key was absent.
	 */
	@SerializedName("topupLimit")
	private String mTopupLimit;
	@SerializedName("updatedAt")
	private String mUpdatedAt;
	@SerializedName("updatedBy")
	private String mUpdatedBy;
	@SerializedName("withdrawLimit")
	private String mWithdrawLimit;

	public int getAccountType() {
		return mAccountType;
	}

	public String getCreatedAt() {
		return mCreatedAt;
	}

	public String getCreatedBy() {
		return mCreatedBy;
	}

	public String getKycId() {
		return mKycId;
	}

	public int getKycLevel() {
		return mKycLevel;
	}

	public String getTopupLimit() {
		return mTopupLimit;
	}

	public String getUpdatedAt() {
		return mUpdatedAt;
	}

	public String getUpdatedBy() {
		return mUpdatedBy;
	}

	public String getWithdrawLimit() {
		return mWithdrawLimit;
	}

	public void setAccountType(int accountType) {
		mAccountType = accountType;
	}

	public void setCreatedAt(String createdAt) {
		mCreatedAt = createdAt;
	}

	public void setCreatedBy(String createdBy) {
		mCreatedBy = createdBy;
	}

	public void setKycId(String kycId) {
		mKycId = kycId;
	}

	public void setKycLevel(int kycLevel) {
		mKycLevel = kycLevel;
	}

	public void setTopupLimit(String topupLimit) {
		mTopupLimit = topupLimit;
	}

	public void setUpdatedAt(String updatedAt) {
		mUpdatedAt = updatedAt;
	}

	public void setUpdatedBy(String updatedBy) {
		mUpdatedBy = updatedBy;
	}

	public void setWithdrawLimit(String withdrawLimit) {
		mWithdrawLimit = withdrawLimit;
	}
}
