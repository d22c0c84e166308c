/*
 * Data holder that Gson fills from JSON by the SerializedName keys, with one String field per key
 * and matching getters and setters. All amounts and the status come through as strings that
 * callers must parse, and missing keys stay null. It adds no logic of its own.
 */
package vn.garlano.sellerwallet.data.data.object;

import com.google.gson.annotations.SerializedName;

public class EWalletObject extends BaseSendoObject
{

    // số tiền tích lũy
    @SerializedName("cashbackBalance")
    private String mCashbackBalance;

    // mã ví điện tử
    @SerializedName("elWalletId")
    private String mElWalletId;

    // số điện thoại ví điện tử
    @SerializedName("elWalletPhone")
    private String mElWalletPhone;

    // loại ví điện tử
    @SerializedName("elWalletType")
    private String mElWalletType;

    // Số dư tối thiểu của ví
    @SerializedName("minWalletBalance")
    private String mMinWalletBalance;

    // Trạng thái liên kết ví điện tử
    @SerializedName("status")
    private String mStatus;

    // Số dư hiện tại trong ví điện tử
    @SerializedName("walletBalance")
    private String mWalletBalance;

    public String getCashbackBalance()
    {
        return mCashbackBalance;
    }

    public String getElWalletId()
    {
        return mElWalletId;
    }

    public String getElWalletPhone()
    {
        return mElWalletPhone;
    }

    public String getElWalletType()
    {
        return mElWalletType;
    }

    /**
     * Raw string. Compare it with getWalletBalance only after parsing both as numbers, because
     * string order differs from numeric order.
     */
    public String getMinWalletBalance()
    {
        return mMinWalletBalance;
    }

    /**
     * Raw status string, not a number, unlike the int status in ElWalletLinkObject.
     */
    public String getStatus()
    {
        return mStatus;
    }

    public String getWalletBalance()
    {
        return mWalletBalance;
    }

    public void setCashbackBalance(String cashbackBalance)
    {
        this.mCashbackBalance = cashbackBalance;
    }

    public void setElWalletId(String elWalletId)
    {
        this.mElWalletId = elWalletId;
    }

    public void setElWalletPhone(String elWalletPhone)
    {
        this.mElWalletPhone = elWalletPhone;
    }

    public void setElWalletType(String elWalletType)
    {
        this.mElWalletType = elWalletType;
    }

    public void setMinWalletBalance(String minWalletBalance)
    {
        this.mMinWalletBalance = minWalletBalance;
    }

    public void setStatus(String status)
    {
        this.mStatus = status;
    }

    public void setWalletBalance(String walletBalance)
    {
        this.mWalletBalance = walletBalance;
    }
}
