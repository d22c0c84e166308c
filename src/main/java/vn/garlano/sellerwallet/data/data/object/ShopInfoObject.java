/*
 * Gson model of shop info: email, id, name, status, type, user name and an int level, with one
 * derived check on the status.
 */
package vn.garlano.sellerwallet.data.data.object;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class ShopInfoObject extends BaseSendoObject {
	@SerializedName("email")
	private String mEmail;
	@SerializedName("shopId")
	private String mShopID;
	/**
	 * This is an int, so it is 0 when shopLevel is missing from the JSON.
	 */
	@SerializedName("shopLevel")
	private int mShopLevel;
	@SerializedName("shopName")
	private String mShopName;
	@SerializedName("shopStatus")
	private String mShopStatus;
	@SerializedName("shopType")
	private String mShopType;
	@SerializedName("userName")
	private String mUserName;

	/**
	 * The isEmpty test runs first, so a null or empty status returns false without reaching trim.
	 * Otherwise the status is trimmed and upper-cased before the comparison, so " active " becomes
	 * "ACTIVE" and returns true, while "INACTIVE" returns false.
	 */
	public boolean checkAccountActive() {
		return !TextUtils.isEmpty(getShopStatus()) && getShopStatus().trim().toUpperCase().equals("ACTIVE");
	}

	public String getEmail() {
		return mEmail;
	}

	public String getShopID() {
		return mShopID;
	}

	public int getShopLevel() {
		return mShopLevel;
	}

	public String getShopName() {
		return mShopName;
	}

	public String getShopStatus() {
		return mShopStatus;
	}

	public String getShopType() {
		return mShopType;
	}

	public String getUserName() {
		return mUserName;
	}

	public void setEmail(String email) {
		mEmail = email;
	}

	public void setShopID(String shopID) {
		mShopID = shopID;
	}

	public void setShopLevel(int shopLevel) {
		mShopLevel = shopLevel;
	}

	public void setShopName(String shopName) {
		mShopName = shopName;
	}

	public void setShopStatus(String shopStatus) {
		mShopStatus = shopStatus;
	}

	public void setShopType(String shopType) {
		mShopType = shopType;
	}

	public void setUserName(String userName) {
		mUserName = userName;
	}
}
