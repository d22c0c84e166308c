/*
 * Gson model of an OTP verification used for linking, sent with the keys otp, phone and
 * elWalletToken.
 */
package vn.garlano.sellerwallet.data.data.object;

import com.google.gson.annotations.SerializedName;

public class OtpVerifyLinkEvrevexObject extends BaseSendoObject {
	@SerializedName("otp")
	private String mOtp;
	@SerializedName("phone")
	private String mPhoneNumber;
	@SerializedName("elWalletToken")
	private String elWalletToken;

	public String getOtp() {
		return mOtp;
	}

	public String getPhoneNumber() {
		return mPhoneNumber;
	}

	/**
	 * This accessor pair named VerifyRequestId reads and writes the field serialized as
	 * elWalletToken, not a verifyRequestId key.
	 */
	public String getVerifyRequestId() {
		return elWalletToken;
	}

	public void setOtp(String otp) {
		mOtp = otp;
	}

	public void setPhoneNumber(String phoneNumber) {
		mPhoneNumber = phoneNumber;
	}

	public void setVerifyRequestId(String verifyRequestId) {
		elWalletToken = verifyRequestId;
	}
}
