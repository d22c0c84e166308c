/*
 * Carries a single OTP code, serialized under the JSON key otp.
 */
package vn.garlano.sellerwallet.data.data.object;

import com.google.gson.annotations.SerializedName;

public class OtpRequestObject extends BaseSendoObject {
	@SerializedName("otp")
	private String mOTP;

	public String getOTP() {
		return mOTP;
	}

	public void setOTP(String OTP) {
		mOTP = OTP;
	}
}
