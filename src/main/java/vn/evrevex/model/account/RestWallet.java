/*
 * Response wrapper carrying a Wallet under the JSON key "data".
 */
package vn.evrevex.model.account;

import com.google.gson.annotations.SerializedName;

import vn.evrevex.model.AbsRestEvreVex;

public class RestWallet extends AbsRestEvreVex {

    @SerializedName("data")
    private Wallet data;

    public RestWallet() {
    }

    public Wallet getData() {
        return data;
    }
}
