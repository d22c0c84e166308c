package vn.evrevex.model.cashback;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import vn.evrevex.model.AbsRestEvreVex;

/**
 * Response wrapper whose "data" key holds one cashback account; the shared response fields come
 * from AbsRestEvreVex.
 */
public class Example extends AbsRestEvreVex {
    @SerializedName("data")
    @Expose
    private AccountCashBack data;

    /**
     * Returns null when the response carried no "data" key.
     */
    public AccountCashBack getData() {
        return data;
    }
}
