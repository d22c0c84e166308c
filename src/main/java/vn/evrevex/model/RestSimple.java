/*
 * Response whose "data" payload is kept untyped as a plain Object.
 */
package vn.evrevex.model;

import com.google.gson.annotations.SerializedName;

public class RestSimple extends AbsRestEvreVex {
    @SerializedName("data")
    private Object data;
}
