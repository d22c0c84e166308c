/*
 * Holds the "elWalletToken" string that Gson reads from a seller response's data object; it is
 * null when the key is missing.
 */
package vn.evrevex.model.merchant;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EWalletTokenData implements Serializable {

    @SerializedName("elWalletToken")
    private String elWalletToken;

    public String getElWalletToken() {
        return elWalletToken;
    }
}
