package vn.garlano.sellerwallet.data.data.object;

import com.google.gson.annotations.SerializedName;

/**
 * Response whose only field is elWalletToken. OtpVerifyLinkEvrevexObject sends the same key.
 */
public class OTPLinkElWalletResponseObject extends BaseSendoObject {
	@SerializedName("elWalletToken")
	private String mElWalletToken;

	public String getElWalletToken() {
		return mElWalletToken;
	}

	public void setElWalletToken(String elWalletToken) {
		mElWalletToken = elWalletToken;
	}
}
