/*
 * Response wrapper carrying a LoginEvrevexWithSendo result under the JSON key "data".
 */
package vn.evrevex.model.account;

import com.google.gson.annotations.SerializedName;

import vn.evrevex.model.AbsRestEvreVex;

public class RestLoginEvrevexWithSendo extends AbsRestEvreVex {
    @SerializedName("data")
    private LoginEvrevexWithSendo data;

    public LoginEvrevexWithSendo getData() {
        return data;
    }
}
