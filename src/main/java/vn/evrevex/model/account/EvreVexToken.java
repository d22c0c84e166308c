/*
 * Response wrapper that carries the token pair as Data under the JSON key "data".
 */
package vn.evrevex.model.account;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import vn.evrevex.model.AbsRestEvreVex;

public class EvreVexToken extends AbsRestEvreVex {

    /**
     * A fixed version id keeps stored serialized tokens readable across compatible class edits.
     */
    private static final long serialVersionUID = 4421441720718376759L;
    @Expose
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }
}
