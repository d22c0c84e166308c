/*
 * Response wrapper that maps the "data" object to UserInformation; it is null if missing.
 */
package vn.evrevex.model.account;

import com.google.gson.annotations.SerializedName;

import vn.evrevex.model.AbsRestEvreVex;

public class RestUserInformation extends AbsRestEvreVex {
    @SerializedName("data")
    private UserInformation data;

    public RestUserInformation() {
    }

    public UserInformation getData() {
        return data;
    }
}
