/*
 * Request body for creating a transaction, serialized by Gson. It holds the source and target ids
 * and types, the partner id and partner transaction id, the amount and type as strings, a
 * description, and a nested OTP verification command. Most of its keys match the same names in
 * TransactionObject.
 */
package vn.garlano.sellerwallet.data.data.object;

import com.google.gson.annotations.SerializedName;

public class TransactionRequestObject extends BaseSendoObject {
	@SerializedName("description")
	private String mDescription;
	@SerializedName("fromId")
	private String mFromId;
	@SerializedName("toId")
	private String mToId;
	@SerializedName("fromType")
	private String mFromType;
	@SerializedName("toType")
	private String mToType;
	/**
	 * Serialized as a nested JSON object under otpVerifyCmd that carries otp, otpType, phone and
	 * verifyRequestId; by Gson's default, the key is omitted when the field is null.
	 */
	@SerializedName("otpVerifyCmd")
	private OtpVerifyCmdObject mOtpVerifyCmdObject;
	@SerializedName("partnerId")
	private String mPartnerId;
	/**
	 * The field and accessors use the short name PartnerTransID, while the JSON key is
	 * partnerTransactionId.
	 */
	@SerializedName("partnerTransactionId")
	private String mPartnerTransID;
	/**
	 * The amount travels as a string, so its format is whatever the caller sets; no validation
	 * happens here.
	 */
	@SerializedName("transactionAmount")
	private String mTransactionAmount;
	@SerializedName("transactionType")
	private String mTransactionType;

	public String getDescription() {
		return mDescription;
	}

	public String getFromId() {
		return mFromId;
	}

	public String getFromType() {
		return mFromType;
	}

	public OtpVerifyCmdObject getOtpVerifyCmdObject() {
		return mOtpVerifyCmdObject;
	}

	public String getPartnerId() {
		return mPartnerId;
	}

	public String getPartnerTransID() {
		return mPartnerTransID;
	}

	public String getToId() {
		return mToId;
	}

	public String getToType() {
		return mToType;
	}

	public String getTransactionAmount() {
		return mTransactionAmount;
	}

	public String getTransactionType() {
		return mTransactionType;
	}

	public void setDescription(String description) {
		mDescription = description;
	}

	public void setFromId(String fromId) {
		mFromId = fromId;
	}

	public void setFromType(String fromType) {
		mFromType = fromType;
	}

	public void setOtpVerifyCmdObject(OtpVerifyCmdObject otpVerifyCmdObject) {
		mOtpVerifyCmdObject = otpVerifyCmdObject;
	}

	public void setPartnerId(String partnerId) {
		mPartnerId = partnerId;
	}

	public void setPartnerTransID(String partnerTransID) {
		mPartnerTransID = partnerTransID;
	}

	public void setToId(String toId) {
		mToId = toId;
	}

	public void setToType(String toType) {
		mToType = toType;
	}

	public void setTransactionAmount(String transactionAmount) {
		mTransactionAmount = transactionAmount;
	}

	public void setTransactionType(String transactionType) {
		mTransactionType = transactionType;
	}
}
