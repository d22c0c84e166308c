/*
 * Holds the daily totals for one date: cash in and cash out as floats, and the date as a long.
 * Unlike the other models here, it does not extend the shared base class.
 */
package vn.garlano.sellerwallet.data.data.object;

import com.google.gson.annotations.SerializedName;

/**
 * transaction per day
 */
public class TransactionPerDayObject {
	@SerializedName("date")
	private long mDate;
	@SerializedName("totalCashIn")
	private float mTotalCashIn;
	@SerializedName("totalCashOut")
	private float mTotalCashOut;

	public long getDate() {
		return mDate;
	}

	public float getTotalCashIn() {
		return mTotalCashIn;
	}

	public float getTotalCashOut() {
		return mTotalCashOut;
	}

	public void setDate(long date) {
		mDate = date;
	}

	public void setTotalCashIn(float totalCashIn) {
		mTotalCashIn = totalCashIn;
	}

	public void setTotalCashOut(float totalCashOut) {
		mTotalCashOut = totalCashOut;
	}
}
