/*
 * Gson fills one String field per wallet balance and status key, matched by SerializedName, and
 * plain getters and setters expose them. Amounts arrive as strings, so any sum, comparison or
 * formatting must parse them first. A key missing from the JSON leaves its field null. The base
 * class implements Serializable, so instances can travel as Serializable extras in an Intent or
 * Bundle.
 */
package vn.garlano.sellerwallet.data.data.object;

import com.google.gson.annotations.SerializedName;

public class BalanceInfoObject extends BaseSendoObject{

    /**
     * Gson matches on the SerializedName key, not the field name. The Java field can be renamed
     * freely, but the key must match the JSON exactly.
     */
    @SerializedName("availableBalance")
    private String mAvailableBalance;

    @SerializedName("escrowBalance")
    private String mEscrowBalance;

    /**
     * Statuses are kept as raw strings and not mapped to an enum, so unexpected values pass
     * through unchanged.
     */
    @SerializedName("escrowStatus")
    private String mEscrowStatus;

    @SerializedName("frozenBalance")
    private String mFrozenBalance;

    @SerializedName("totalBalance")
    private String mTotalBalance;

    @SerializedName("uncollectedBalance")
    private String mUncollectedBalance;

    @SerializedName("walletId")
    private String mWalletId;

    @SerializedName("walletStatus")
    private String mWalletStatus;

    /**
     * Returns the raw string, or null when the key was absent.
     */
    public String getAvailableBalance()
    {
        return mAvailableBalance;
    }

    public String getEscrowBalance()
    {
        return mEscrowBalance;
    }

    public String getEscrowStatus()
    {
        return mEscrowStatus;
    }

    public String getFrozenBalance()
    {
        return mFrozenBalance;
    }

    public String getTotalBalance()
    {
        return mTotalBalance;
    }

    public String getUncollectedBalance()
    {
        return mUncollectedBalance;
    }

    public String getWalletId()
    {
        return mWalletId;
    }

    public String getWalletStatus()
    {
        return mWalletStatus;
    }

    public void setAvailableBalance(String availableBalance)
    {
        this.mAvailableBalance = availableBalance;
    }

    public void setEscrowBalance(String escrowBalance)
    {
        this.mEscrowBalance = escrowBalance;
    }

    public void setEscrowStatus(String escrowStatus)
    {
        this.mEscrowStatus = escrowStatus;
    }

    public void setFrozenBalance(String frozenBalance)
    {
        this.mFrozenBalance = frozenBalance;
    }

    public void setTotalBalance(String totalBalance)
    {
        this.mTotalBalance = totalBalance;
    }

    public void setUncollectedBalance(String uncollectedBalance)
    {
        this.mUncollectedBalance = uncollectedBalance;
    }

    public void setWalletId(String walletId)
    {
        this.mWalletId = walletId;
    }

    public void setWalletStatus(String walletStatus)
    {
        this.mWalletStatus = walletStatus;
    }


}
