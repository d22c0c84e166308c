/*
 * Response whose "data" key Gson decodes into an Auth holding the token; the other fields come
 * from AbsRestEvreVex.
 */
package vn.evrevex.model.merchant;

import com.google.gson.annotations.SerializedName;

import vn.evrevex.model.AbsRestEvreVex;

public class RestAuth extends AbsRestEvreVex {

    @SerializedName("data")
    private Auth data;

    public Auth getData() {
        return data;
    }
}
