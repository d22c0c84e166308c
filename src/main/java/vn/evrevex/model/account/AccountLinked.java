/*
 * Gson-mapped record of one linked merchant account, with "_id" mapped to id and getters for the
 * display fields. The numeric merchantId and the website are read from JSON but have no getters
 * here.
 */
package vn.evrevex.model.account;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AccountLinked implements Serializable {
    @SerializedName("logo")
    private String logo;
    @SerializedName("_id")
    private String id;
    @SerializedName("merchantId")
    private long merchantId;
    @SerializedName("merchantName")
    private String merchantName;
    @SerializedName("merchantUser")
    private String merchantUser;
    /**
     * Primitive flag, so a missing "unlinkable" key leaves it false, and isUnlinkable cannot tell
     * absent from explicit false.
     */
    @SerializedName("unlinkable")
    private boolean unlinkable;
    @SerializedName("updatedAt")
    private String updatedAt;
    @SerializedName("website")
    private String website;

    public String getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getMerchantUser() {
        return merchantUser;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public boolean isUnlinkable() {
        return unlinkable;
    }
}
