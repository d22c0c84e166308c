package vn.evrevex.model.merchant;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The signed-in merchant (seller) user, handed on with the "MerchantSignedIn" broadcast.
 */
public class MerchantUserInfo implements Serializable {
    @SerializedName("name")
    private String name;

    public MerchantUserInfo() {
    }


    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "MerchantUserInfo{name='" + name + "'}";
    }
}
