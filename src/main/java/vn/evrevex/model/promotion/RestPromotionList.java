/*
 * Response wrapper extending AbsRestEvreVex that adds the promotion list read from the JSON key
 * "data".
 */
package vn.evrevex.model.promotion;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import vn.evrevex.model.AbsRestEvreVex;

public class RestPromotionList extends AbsRestEvreVex {
    @SerializedName("data")
    List<Promotion> data;

    /**
     * Null, not empty, when "data" is missing from the response.
     */
    public List<Promotion> getData() {
        return data;
    }
}
