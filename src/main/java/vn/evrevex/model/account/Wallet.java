/*
 * Gson model of a wallet reply, filled from JSON by reflection and read only through getters.
 */
package vn.evrevex.model.account;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The wallet made by create_wallet: its owner and the session token that comes with it.
 */
public class Wallet implements Serializable {
    @SerializedName("userId")
    private String userId;
    @SerializedName("email")
    private String email;
    /**
     * The JSON keys phone and fullname map to phoneNumber and fullName.
     */
    @SerializedName("phone")
    private String phoneNumber;
    @SerializedName("fullname")
    private String fullName;
    /**
     * Stays false when the key is absent.
     */
    @SerializedName("usePincode")
    private boolean usePincode;
    @SerializedName("token")
    private String token;

    public String getUserId() {
        return userId;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getFullName() {
        return fullName;
    }

    public boolean getUsePincode() {
        return usePincode;
    }

    public String getToken() {
        return token;
    }
}
