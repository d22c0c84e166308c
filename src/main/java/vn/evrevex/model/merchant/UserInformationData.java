/*
 * Wallet and shop details that Gson reads from a seller user-information response. They include
 * the owner's name, email and phone, the wallet's status and type, several balances, OTP settings
 * and whether cash in and cash out are allowed. Getters cover the contact fields, the wallet
 * status and the five balances.
 */
package vn.evrevex.model.merchant;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserInformationData implements Serializable {

    @SerializedName("walletId")
    private String walletId;

    @SerializedName("userName")
    private String userName;

    @SerializedName("email")
    private String email;

    @SerializedName("walletPhone")
    private String walletPhone;

    @SerializedName("walletStatus")
    private String walletStatus;

    @SerializedName("walletType")
    private String walletType;

    /**
     * All balances arrive as strings, so they keep whatever format the server sends and must be
     * parsed before any arithmetic. A missing key makes the getter return null.
     */
    @SerializedName("availableBalance")
    private String availableBalance;

    /**
     * createdAt and updatedAt are primitive longs, so an absent key leaves 0 rather than null,
     * which looks the same as a real zero timestamp.
     */
    @SerializedName("createdAt")
    private long createdAt;

    @SerializedName("updatedAt")
    private long updatedAt;

    @SerializedName("elWalletId")
    private String elWalletId;

    @SerializedName("frozenBalance")
    private String frozenBalance;

    @SerializedName("escrowBalance")
    private String escrowBalance;

    @SerializedName("uncollectedBalance")
    private String uncollectedBalance;

    @SerializedName("totalBalance")
    private String totalBalance;

    @SerializedName("uncollectedStatus")
    private String uncollectedStatus;

    @SerializedName("escrowStatus")
    private String escrowStatus;

    @SerializedName("otpMethod")
    private String otpMethod;

    @SerializedName("otpPhone")
    private String otpPhone;

    @SerializedName("shopId")
    private String shopId;

    @SerializedName("shopStatus")
    private String shopStatus;

    /**
     * cashIn and cashOut are primitive booleans, so each is false when its key is absent; each has
     * a matching error-message string field.
     */
    @SerializedName("cashIn")
    private boolean cashIn;

    @SerializedName("cashInErrMsg")
    private String cashInErrMsg;

    @SerializedName("cashOut")
    private boolean cashOut;

    @SerializedName("cashOutErrMsg")
    private String cashOutErrMsg;

    public String getAvailableBalance() {
        return availableBalance;
    }

    public String getEmail() {
        return email;
    }

    public String getEscrowBalance() {
        return escrowBalance;
    }

    public String getFrozenBalance() {
        return frozenBalance;
    }

    public String getTotalBalance() {
        return totalBalance;
    }

    public String getUncollectedBalance() {
        return uncollectedBalance;
    }

    public String getUserName() {
        return userName;
    }

    public String getWalletPhone() {
        return walletPhone;
    }

    public String getWalletStatus() {
        return walletStatus;
    }
}
