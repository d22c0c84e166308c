/*
 * Attachment part of a bot message: a type string plus a ChatMessageBotPayload holding the
 * template's text, buttons and voucher. The type starts empty rather than null, while the payload
 * stays null until it is set or deserialized.
 */
package com.renrilor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class ChatMessageBotAttachment implements Serializable {
    @SerializedName("payload")
    private ChatMessageBotPayload payload;
    @SerializedName("type")
    private String type = "";

    public final ChatMessageBotPayload getPayload() {
        return this.payload;
    }

    public final String getType() {
        return this.type;
    }

    public final void setPayload(ChatMessageBotPayload chatMessageBotPayload) {
        this.payload = chatMessageBotPayload;
    }

    public final void setType(String type) {
        this.type = type;
    }
}
