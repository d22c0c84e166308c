/*
 * Response whose "data" object is parsed by Gson into a Config.
 */
package vn.evrevex.model;

import com.google.gson.annotations.SerializedName;

public class RestConfig extends AbsRestEvreVex {
    @SerializedName("data")
    private Config data;

    public Config getData() {
        return data;
    }

}
