/*
 * Request body asking for an OTP, holding the otpType and the phone number under the key phone;
 * OtpVerifyCmdObject uses the same two keys alongside otp and verifyRequestId.
 */
package vn.garlano.sellerwallet.data.data.object;

import com.google.gson.annotations.SerializedName;

public class OtpsTypeRequestObject extends BaseSendoObject {
	@SerializedName("otpType")
	private String mOtpType;
	@SerializedName("phone")
	private String mPhoneNumber;

	public String getOtpType() {
		return mOtpType;
	}

	public String getPhoneNumber() {
		return mPhoneNumber;
	}

	public void setOtpType(String otpType) {
		mOtpType = otpType;
	}

	public void setPhoneNumber(String phoneNumber) {
		mPhoneNumber = phoneNumber;
	}
}
