/*
 * Addresses a bot message by a string id, which starts empty and is changed through setId.
 */
package com.renrilor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class ChatMessageBotRecipient implements Serializable {
    @SerializedName("id")
    private String id = "";

    public final void setId(String id) {
        this.id = id;
    }
}
