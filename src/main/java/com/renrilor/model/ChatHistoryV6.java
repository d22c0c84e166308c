/*
 * Gson-mapped conversation listing that combines a page of ChatMessageListing entries and its
 * paging cursor with details about a counterpart: a numeric id, an avatar, a display name and a
 * suggestion text. Unlike ChatDetailV6, its history holds listing entries rather than full message
 * details.
 */
package com.renrilor.model;

import com.google.gson.annotations.SerializedName;
import com.garlano.seller.core.model.Model;

import java.io.Serializable;
import java.util.ArrayList;

public class ChatHistoryV6 extends Model implements Serializable {
    /**
     * The JSON key "chidai_username" must carry a number here, because the field is an int.
     */
    @SerializedName("chidai_username")
    private int chiDaiID;
    /**
     * Public, with no getter, so callers read this flag directly.
     */
    @SerializedName("active_chat_cold_db")
    public boolean flagActiveDBWC;
    @SerializedName("chidai_avatar")
    private String chidaiAvatar;
    @SerializedName("chidai_name")
    private String chidaiName;
    @SerializedName("chidai_suggestion")
    private String chidaiSuggestion;
    @SerializedName("history")
    private ArrayList<ChatMessageListing> history;
    @SerializedName("paging")
    private ChatHistoryPaging paging;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public int getChiDaiID() {
        return chiDaiID;
    }

    public String getChidaiAvatar() {
        return chidaiAvatar;
    }

    public String getChidaiName() {
        return chidaiName;
    }

    public String getChidaiSuggestion() {
        return chidaiSuggestion;
    }

    public ArrayList<ChatMessageListing> getHistory() {
        return history;
    }

    public ChatHistoryPaging getPaging() {
        return paging;
    }
}
