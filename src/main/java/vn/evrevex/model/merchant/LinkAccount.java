/*
 * Bundles an OTP, a phone number and an elWalletToken, which Gson writes under those exact keys;
 * the class has no getters.
 */
package vn.evrevex.model.merchant;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LinkAccount implements Serializable {

    @SerializedName("elWalletToken")
    private String elWalletToken;

    @SerializedName("otp")
    private String otp;
    @SerializedName("phone")
    private String phone;

    public LinkAccount() {
    }

    /**
     * Arguments come in the order otp, phone, token, not the field order; since all three are
     * strings, swapping them still compiles.
     */
    public LinkAccount(String otp, String phone, String elWalletToken) {
        this.otp = otp;
        this.phone = phone;
        this.elWalletToken = elWalletToken;
    }
}
