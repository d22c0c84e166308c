/*
 * Message body of a bot reply: plain text, an optional attachment carrying a templated payload,
 * and a list of quick-reply options. The text starts empty, while attachment and quickReplies stay
 * null unless the JSON supplies them or setAttachment is called.
 */
package com.renrilor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public final class ChatMessageBotMessaging implements Serializable {
    @SerializedName("attachment")
    private ChatMessageBotAttachment attachment;
    @SerializedName("text")
    private String text = "";

    @SerializedName("quick_replies")
    private List<ChatMessageBotQuickReply> quickReplies;

    public final ChatMessageBotAttachment getAttachment() {
        return this.attachment;
    }

    public final List<ChatMessageBotQuickReply> getQuickReplies() {
        return quickReplies;
    }

    public final String getText() {
        return this.text;
    }

    public final void setAttachment(ChatMessageBotAttachment chatMessageBotAttachment) {
        this.attachment = chatMessageBotAttachment;
    }
}
