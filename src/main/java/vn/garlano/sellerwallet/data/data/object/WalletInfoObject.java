/*
 * Gson-mapped wallet record extending BalanceInfoObject. Its check helpers give the UI yes/no
 * answers and treat a null string and an empty string alike. Fields are filled by the names in
 * @SerializedName.
 */
package vn.garlano.sellerwallet.data.data.object;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The seller's wallet: the balances of BalanceInfoObject plus the wallet's contacts, its linked
 * e-wallet and its escrow packets. Amounts stay strings, as received.
 */
public class WalletInfoObject extends BalanceInfoObject {
    @SerializedName("email")
    private String mEmail;
    @SerializedName("otpPhone")
    private String mOtpPhone;
    @SerializedName("walletPhone")
    private String mWalletPhone;
    @SerializedName("shopId")
    private String mShopId;
    @SerializedName("elWalletLink")
    private ElWalletLinkObject mElWalletLinkObject;
    /**
     * Null when the JSON has no escrowWallets. The getter hands out this list itself.
     */
    @SerializedName("escrowWallets")
    private List<EscrowWalletsObject> mListEscrowWalletsObjects;

    /**
     * Only an ACTIVE wallet (trimmed) may move money.
     */
    public boolean checkWalletStatus() {
        // getWalletStatus, from the parent, is compared after trimming and with exact case. For
        // example, " ACTIVE " passes, while "active", null and "" all fail.
        return !TextUtils.isEmpty(getWalletStatus()) && getWalletStatus().trim().equals(Enums.WalletStatus.ACTIVE.toString());
    }

    public boolean checkHavePhoneOTP() {
        // A null or empty otpPhone counts as having no OTP phone.
        return !TextUtils.isEmpty(mOtpPhone);
    }

    public boolean checkLinkedElWallet() {
        // A link object whose id is null or empty counts as not linked, just like a missing one.
        return mElWalletLinkObject != null && !TextUtils.isEmpty(mElWalletLinkObject.getElWalletId());
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        this.mEmail = email;
    }

    public String getOtpPhone() {
        return mOtpPhone;
    }

    public void setOtpPhone(String otpPhone) {
        this.mOtpPhone = otpPhone;
    }

    public String getWalletPhone() {
        return mWalletPhone;
    }

    public String getShopId() {
        return mShopId;
    }

    public ElWalletLinkObject getElWalletLinkObject() {
        return mElWalletLinkObject;
    }

    public List<EscrowWalletsObject> getListEscrowWalletsObjects() {
        return mListEscrowWalletsObjects;
    }
}
