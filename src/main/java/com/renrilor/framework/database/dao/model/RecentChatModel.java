/*
 * Serializable holder that pairs a chat id with a chat data string, set through its constructors
 * or setters; the no-argument constructor leaves both null.
 */
package com.renrilor.framework.database.dao.model;

import java.io.Serializable;

public class RecentChatModel implements Serializable {
    private String mChatId;
    private String mChatData;

    public RecentChatModel() {

    }

    public String getChatData() {
        return mChatData;
    }

    public String getChatId() {

        return mChatId;
    }

    public void setChatData(String chatData) {
        mChatData = chatData;
    }

    public void setChatId(String chatId) {
        mChatId = chatId;
    }

    public RecentChatModel(String chatId) {
        mChatId = chatId;
    }

    public RecentChatModel(String chatId, String chatData) {
        mChatId = chatId;
        mChatData = chatData;
    }
}
