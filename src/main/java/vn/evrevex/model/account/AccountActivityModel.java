/*
 * Gson-mapped holder for one account activity entry with read-only createdAt and text strings; it
 * has no setters, so values arrive through Gson's reflective field mapping.
 */
package vn.evrevex.model.account;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AccountActivityModel implements Serializable {
    @SerializedName("createdAt")
    private String createdAt;
    @SerializedName("text")
    private String text;

    public String getCreatedAt() {
        return createdAt;
    }

    public String getText() {
        return text;
    }
}
