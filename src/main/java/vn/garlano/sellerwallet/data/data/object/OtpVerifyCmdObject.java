/*
 * Gson model of an OTP verification command: the code, its type, the phone number sent under the
 * key phone, and the verifyRequestId that identifies the request being answered.
 */
package vn.garlano.sellerwallet.data.data.object;

import com.google.gson.annotations.SerializedName;

/**
 * otp phone
 */
public class OtpVerifyCmdObject extends BaseSendoObject {
	@SerializedName("otp")
	private String mOtp;
	@SerializedName("otpType")
	private String mOtpType;
	/**
	 * The field name differs from the JSON key, so renaming the key means editing this annotation,
	 * not the accessors.
	 */
	@SerializedName("phone")
	private String mPhoneNumber;
	@SerializedName("verifyRequestId")
	private String mVerifyRequestId;

	public String getOtp() {
		return mOtp;
	}

	public String getOtpType() {
		return mOtpType;
	}

	public String getPhoneNumber() {
		return mPhoneNumber;
	}

	public String getVerifyRequestId() {
		return mVerifyRequestId;
	}

	public void setOtp(String otp) {
		mOtp = otp;
	}

	public void setOtpType(String otpType) {
		mOtpType = otpType;
	}

	public void setPhoneNumber(String phoneNumber) {
		mPhoneNumber = phoneNumber;
	}

	public void setVerifyRequestId(String verifyRequestId) {
		mVerifyRequestId = verifyRequestId;
	}
}
