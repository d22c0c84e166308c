/*
 * Response envelope built on AbsRestEvreVex whose "data" key holds a single Token object.
 */
package vn.evrevex.model.wallet;

import com.google.gson.annotations.SerializedName;

import vn.evrevex.model.AbsRestEvreVex;

public class RestToken extends AbsRestEvreVex {
    @SerializedName("data")
    private Token data;

    public Token getData() {
        return data;
    }
}
