/*
 * Holds the verifyRequestId returned after requesting an OTP; OtpVerifyCmdObject has a field under
 * the same JSON key.
 */
package vn.garlano.sellerwallet.data.data.object;

import com.google.gson.annotations.SerializedName;

/**
 * request OTP
 */
public class OtpsResponseObject extends BaseSendoObject {
	@SerializedName("verifyRequestId")
	private String mVerifyRequestId;

	public String getVerifyRequestId() {
		return mVerifyRequestId;
	}

	public void setVerifyRequestId(String verifyRequestId) {
		mVerifyRequestId = verifyRequestId;
	}
}
