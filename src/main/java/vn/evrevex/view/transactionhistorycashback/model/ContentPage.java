/*
 * Gson mapping of one page of cashback rows along with its paging counters. Every counter is a
 * boxed Integer, so a missing key reads as null rather than 0, and contents stays null when the
 * "contents" key is absent.
 */
package vn.evrevex.view.transactionhistorycashback.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContentPage {
    @SerializedName("totalAmount")
    @Expose
    private Integer totalAmount;
    @SerializedName("totalElements")
    @Expose
    private Integer totalElements;
    @SerializedName("totalPages")
    @Expose
    private Integer totalPages;
    @SerializedName("page")
    @Expose
    private Integer page;
    @SerializedName("limit")
    @Expose
    private Integer limit;
    @SerializedName("contents")
    @Expose
    private List<Content> contents = null;

    public List<Content> getContents() {
        return contents;
    }

    public Integer getPage() {
        return page;
    }

    public Integer getTotalElements() {
        return totalElements;
    }

    public Integer getTotalPages() {
        return totalPages;
    }

    @Override
    public String toString() {
        // Prints only the row list, and gives "null" when contents is null.
        return "" + contents;
    }
}
