/*
 * Gson-mapped record of a link to an external wallet. It holds creator, creation time, ids, phone,
 * type, an embedded KYC object and an integer status. Besides getters and setters, it offers two
 * checks built on those fields: status equal to 1, and KYC level equal to 4.
 */
package vn.garlano.sellerwallet.data.data.object;

import com.google.gson.annotations.SerializedName;

public class ElWalletLinkObject extends BaseSendoObject
{

    @SerializedName("createdBy")
    private String mCreatedBy;
    
    /**
     * The field name mCreateAt differs from the JSON key createdAt; only the SerializedName key
     * matters to Gson.
     */
    @SerializedName("createdAt")
    private String mCreateAt;

    @SerializedName("elWalletId")
    private String mElWalletId;

    @SerializedName("elWalletLinkId")
    private String mElWalletLinkId;

    @SerializedName("elWalletPhone")
    private String mElWalletPhone;

    @SerializedName("elWalletType")
    private String mElWalletType;

    @SerializedName("kyc")
    private KycObject mKycObject;

    /**
     * An int, so a missing key leaves 0, which checkElWalletStatus reads as not equal to 1.
     */
    @SerializedName("elWalletStatus")
    private int mElWalletStatus;

    public String getCreatedBy()
    {
        return mCreatedBy;
    }

    public String getCreateAt()
    {
        return mCreateAt;
    }

    public String getElWalletId()
    {
        return mElWalletId;
    }

    public String getElWalletLinkId()
    {
        return mElWalletLinkId;
    }

    public String getElWalletPhone()
    {
        return mElWalletPhone;
    }

    public String getElWalletType()
    {
        return mElWalletType;
    }

    public KycObject getKycObject()
    {
        return mKycObject;
    }

    public void setCreatedBy(String createdBy)
    {
        this.mCreatedBy = createdBy;
    }

    public void setCreateAt(String createAt)
    {
        this.mCreateAt = createAt;
    }

    public void setElWalletId(String elWalletId)
    {
        this.mElWalletId = elWalletId;
    }

    public void setElWalletLinkId(String elWalletLinkId)
    {
        this.mElWalletLinkId = elWalletLinkId;
    }

    public void setElWalletPhone(String elWalletPhone)
    {
        this.mElWalletPhone = elWalletPhone;
    }

    public void setElWalletType(String elWalletType)
    {
        this.mElWalletType = elWalletType;
    }

    public void setKycObject(KycObject kycObject)
    {
        this.mKycObject = kycObject;
    }

    public int getElWalletStatus()
    {
        return mElWalletStatus;
    }

    public void setElWalletStatus(int walletStatus)
    {
        this.mElWalletStatus = walletStatus;
    }


    /**
     * Kiểm tra trạng thái ví điện tử có bằng 1 hay không
     */
    public boolean checkElWalletStatus()
    {
        return getElWalletStatus() == 1;
    }

    public boolean checkKYCWallet()
    {
        // A null KYC object returns false instead of throwing. Only level exactly 4 passes, so
        // level 3 or 5 returns false.
        return getKycObject() != null && getKycObject().getKycLevel() == 4;
    }
}
