/*
 * Response whose "data" key Gson decodes into a list of CategoryGroup; getData returns null when
 * the key is absent.
 */
package vn.evrevex.model.payment;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import vn.evrevex.model.AbsRestEvreVex;

public class RestCategoryGroup extends AbsRestEvreVex {
    @SerializedName("data")
    private List<CategoryGroup> data;

    public List<CategoryGroup> getData() {
        return data;
    }
}
