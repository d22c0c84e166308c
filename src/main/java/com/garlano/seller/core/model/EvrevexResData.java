/*
 * Two strings mapped from the JSON keys token and walletId. The token can be replaced through its
 * setter, while walletId has none.
 */
package com.garlano.seller.core.model;

import com.google.gson.annotations.SerializedName;

public class EvrevexResData extends Model implements Cloneable {

    @SerializedName("token")
    private String evrevexToken;

    @SerializedName("walletId")
    private String walletId;

    /**
     * Public so other classes can copy it; relies on the Cloneable declared by this class.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public EvrevexResData() {
        super();
    }

    public String getEvrevexToken() {
        return evrevexToken;
    }

    public String getWalletId() {
        return walletId;
    }

    public void setEvrevexToken(String evrevexToken) {
        this.evrevexToken = evrevexToken;
    }

}
