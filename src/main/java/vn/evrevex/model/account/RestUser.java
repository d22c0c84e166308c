/*
 * Response wrapper carrying a User under "data", null when absent.
 */
package vn.evrevex.model.account;

import com.google.gson.annotations.SerializedName;

import vn.evrevex.model.AbsRestEvreVex;

public class RestUser extends AbsRestEvreVex {

    @SerializedName("data")
    private User data;

    public RestUser() {
    }

    public User getData() {
        return data;
    }
}
