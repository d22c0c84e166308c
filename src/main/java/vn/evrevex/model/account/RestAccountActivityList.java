/*
 * Response wrapper whose "data" array maps to a list of AccountActivityModel entries; it is null
 * if the key is absent.
 */
package vn.evrevex.model.account;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import vn.evrevex.model.AbsRestEvreVex;

public class RestAccountActivityList extends AbsRestEvreVex {
    @SerializedName("data")
    private List<AccountActivityModel> data;

    public List<AccountActivityModel> getData() {
        return data;
    }
}
