/*
 * Response wrapper whose "data" array maps to AccountLinked entries, null when the key is missing.
 */
package vn.evrevex.model.account;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import vn.evrevex.model.AbsRestEvreVex;

public class RestAccountLinkedList extends AbsRestEvreVex {
    @SerializedName("data")
    private List<AccountLinked> data;

    public List<AccountLinked> getData() {
        return data;
    }
}
