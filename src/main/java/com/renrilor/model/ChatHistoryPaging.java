/*
 * Paging block used by ChatDetailV6 and ChatHistoryV6; its only value is the cursor string from
 * the JSON key "after", returned unchanged by getCursor and null when absent.
 */
package com.renrilor.model;

import com.google.gson.annotations.SerializedName;
import com.garlano.seller.core.model.Model;

import java.io.Serializable;

public class ChatHistoryPaging extends Model implements Serializable {
    @SerializedName("after")
    private String cursor;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getCursor() {
        return cursor;
    }
}
