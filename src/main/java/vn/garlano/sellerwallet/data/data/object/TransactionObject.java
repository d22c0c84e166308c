/*
 * Gson model of one wallet transaction: ids, description, the parties given as from and to ids and
 * types, partner references, amounts and fee as strings, status, type, audit fields, an escrow
 * object and nested child transactions. Status is parsed into the TransactionStatus enum while the
 * type stays a raw string. checkCaseIn compares that string against TransactionType constants to
 * decide whether the transaction falls in its escrow group.
 */
package vn.garlano.sellerwallet.data.data.object;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import vn.garlano.sellerwallet.data.data.object.Enums.TransactionStatus;
import vn.garlano.sellerwallet.data.data.object.Enums.TransactionType;

public class TransactionObject extends BaseSendoObject {
	@SerializedName("transactionId")
	private String mTransactionId;
	@SerializedName("description")
	private String mDescription;
	@SerializedName("createdAt")
	private String mCreatedAt;
	@SerializedName("createdBy")
	private String mCreatedBy;
	@SerializedName("fromId")
	private String mFromId;
	@SerializedName("toId")
	private String mToId;
	@SerializedName("fromType")
	private String mFromType;
	@SerializedName("toType")
	private String mToType;
	@SerializedName("partnerId")
	private String mPartnerId;
	@SerializedName("partnerTransactionId")
	private String mPartnerTransactionId;
	/**
	 * The amounts and the fee are kept as the strings received; nothing in this class parses or
	 * checks them, so any sum must be computed by the caller.
	 */
	@SerializedName("totalAmount")
	private String mTotalAmount;
	@SerializedName("totalFee")
	private String mTotalFee;
	@SerializedName("transactionAmount")
	private String mTransactionAmount;
	@SerializedName("transactionStatus")
	private TransactionStatus mTransactionStatus;
	/**
	 * This is kept as a String rather than a TransactionType, so unknown types still parse, and
	 * checkCaseIn does the matching.
	 */
	@SerializedName("transactionType")
	private String mTransactionType;
	@SerializedName("updatedAt")
	private String mUpdatedAt;
	@SerializedName("updatedBy")
	private String mUpdatedBy;
	@SerializedName("escrow")
	private EscrowWalletIdObject mEscrowObject;
	/**
	 * Children have the same type as the parent, so they can nest to any depth; the list is null
	 * when the key is absent, not empty.
	 */
	@SerializedName("childTransactions")
	private List<TransactionObject> mListChildTransaction;

	/**
	 * Upper-cases the type and tests it against the string forms of WITHDRAW, REFUND,
	 * COLLECT_FUND, HOLD and ESCROW, so the letter case in the JSON does not matter. The type must
	 * be non-null: getTransactionType() is dereferenced directly, and a null type throws a
	 * NullPointerException. Each comparison calls the getter and upper-cases again. Any type
	 * outside these five returns false.
	 */
	public boolean checkCaseIn() {
		boolean isCaseInEscrow = getTransactionType().toUpperCase().equals(TransactionType.WITHDRAW.toString())
				|| getTransactionType().toUpperCase().equals(TransactionType.REFUND.toString())
				|| getTransactionType().toUpperCase().equals(TransactionType.COLLECT_FUND.toString())
				|| getTransactionType().toUpperCase().equals(TransactionType.HOLD.toString())
				|| getTransactionType().toUpperCase().equals(TransactionType.ESCROW.toString());
		return isCaseInEscrow;
	}

	public String getCreatedAt() {
		return mCreatedAt;
	}

	public String getCreatedBy() {
		return mCreatedBy;
	}

	public String getDescription() {
		return mDescription;
	}

	public EscrowWalletIdObject getEscrowObject() {
		return mEscrowObject;
	}

	public String getFromId() {
		return mFromId;
	}

	public String getFromType() {
		return mFromType;
	}

	public List<TransactionObject> getListChildTransaction() {
		return mListChildTransaction;
	}

	public String getPartnerId() {
		return mPartnerId;
	}

	public String getPartnerTransactionId() {
		return mPartnerTransactionId;
	}

	public String getToId() {
		return mToId;
	}

	public String getToType() {
		return mToType;
	}

	public String getTotalAmount() {
		return mTotalAmount;
	}

	public String getTotalFee() {
		return mTotalFee;
	}

	public String getTransactionAmount() {
		return mTransactionAmount;
	}

	public String getTransactionId() {
		return mTransactionId;
	}

	public TransactionStatus getTransactionStatus() {
		return mTransactionStatus;
	}

	public String getTransactionType() {
		return mTransactionType;
	}

	public String getUpdatedAt() {
		return mUpdatedAt;
	}

	public String getUpdatedBy() {
		return mUpdatedBy;
	}

	public void setCreatedAt(String createdAt) {
		mCreatedAt = createdAt;
	}

	public void setCreatedBy(String createdBy) {
		mCreatedBy = createdBy;
	}

	public void setDescription(String description) {
		mDescription = description;
	}

	public void setEscrowObject(EscrowWalletIdObject escrowObject) {
		mEscrowObject = escrowObject;
	}

	public void setFromId(String fromId) {
		mFromId = fromId;
	}

	public void setFromType(String fromType) {
		mFromType = fromType;
	}

	public void setListChildTransaction(List<TransactionObject> listChildTransaction) {
		mListChildTransaction = listChildTransaction;
	}

	public void setPartnerId(String partnerId) {
		mPartnerId = partnerId;
	}

	public void setPartnerTransactionId(String partnerTransactionId) {
		mPartnerTransactionId = partnerTransactionId;
	}

	public void setToId(String toId) {
		mToId = toId;
	}

	public void setToType(String toType) {
		mToType = toType;
	}

	public void setTotalAmount(String totalAmount) {
		mTotalAmount = totalAmount;
	}

	public void setTotalFee(String totalFee) {
		mTotalFee = totalFee;
	}

	public void setTransactionAmount(String transactionAmount) {
		mTransactionAmount = transactionAmount;
	}

	public void setTransactionId(String transactionId) {
		mTransactionId = transactionId;
	}

	public void setTransactionStatus(TransactionStatus transactionStatus) {
		mTransactionStatus = transactionStatus;
	}

	public void setTransactionType(String transactionType) {
		mTransactionType = transactionType;
	}

	public void setUpdatedAt(String updatedAt) {
		mUpdatedAt = updatedAt;
	}

	public void setUpdatedBy(String updatedBy) {
		mUpdatedBy = updatedBy;
	}
}
