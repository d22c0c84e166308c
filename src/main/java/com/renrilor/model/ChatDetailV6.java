/*
 * Gson-mapped response for one conversation's messages: a list of ChatMessageDetail entries, a
 * paging object holding the cursor for the next page, and template strings read from the
 * "template" key. Getters return the deserialized objects directly, and each is null when its key
 * is absent.
 */
package com.renrilor.model;

import com.google.gson.annotations.SerializedName;
import com.garlano.seller.core.model.Model;

import java.io.Serializable;
import java.util.List;

public class ChatDetailV6 extends Model implements Serializable {
    @SerializedName("history")
    private List<ChatMessageDetail> history;
    @SerializedName("paging")
    private ChatHistoryPaging paging;
    @SerializedName("template")
    private List<String> templates;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public List<ChatMessageDetail> getHistory() {
        return this.history;
    }

    public ChatHistoryPaging getPaging() {
        return this.paging;
    }

    public List<String> getTemplates() {
        return this.templates;
    }
}
