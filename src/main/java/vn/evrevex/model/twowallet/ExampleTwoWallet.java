/*
 * Response envelope built on AbsRestEvreVex whose "data" key carries the two-wallet payload;
 * getData returns null when that key is absent.
 */
package vn.evrevex.model.twowallet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import vn.evrevex.model.AbsRestEvreVex;

public class ExampleTwoWallet extends AbsRestEvreVex {
    @Expose
    @SerializedName("data")
    private DataTwoWallet data;

    public DataTwoWallet getData() {
        return data;
    }
}
