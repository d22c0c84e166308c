/*
 * Titled, indexed group of categories as Gson reads it from "id", "title", "index" and "items".
 */
package vn.evrevex.model.payment;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CategoryGroup implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("index")
    private Integer index;

    @SerializedName("items")
    private List<Category> items;

    public String getId() {
        return id;
    }

    public List<Category> getItems() {
        // A missing items list is replaced by a new empty list stored in the field, so later calls
        // return that same list and additions through it stay in the group.
        return items != null ? items : (items = new ArrayList<>());
    }

    public String getTitle() {
        return title;
    }
}
