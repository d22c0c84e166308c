/*
 * Wraps a list of TransactionType values; unlike most models here, its field has no
 * @SerializedName annotation.
 */
package vn.garlano.sellerwallet.data.data.object;

import java.util.List;

import vn.garlano.sellerwallet.data.data.object.Enums.TransactionType;

/**
 * history type
 */
public class TransHistoryTypeObject extends BaseSendoObject {
	private List<TransactionType> mListTransType;

	public List<TransactionType> getListTransType() {
		return mListTransType;
	}

	public void setListTransType(List<TransactionType> listTransType) {
		mListTransType = listTransType;
	}
}
