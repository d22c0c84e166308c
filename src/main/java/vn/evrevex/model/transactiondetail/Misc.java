/*
 * Gson model of Metadata's "misc" object, holding the "addInfo" string list, which stays null when
 * that key is absent.
 */
package vn.evrevex.model.transactiondetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Misc implements Serializable {
    @SerializedName("addInfo")
    @Expose
    private List<String> addInfo = null;
}
