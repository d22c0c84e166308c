/*
 * One button on a bot payload, mapped by Gson: a title, a type, a url or payload string, flags for
 * hidden replies and inverted display, and a tracking string. The string fields start empty, so
 * getters return "" rather than null when the JSON omits them; payloadTracking is the exception
 * and starts null.
 */
package com.renrilor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class ChatMessageBotButton implements Serializable {
    @SerializedName("payload")
    private String payload = "";
    @SerializedName("reply_in_hidden")
    private Boolean replyInHidden = Boolean.FALSE;
    @SerializedName("title")
    private String title = "";
    @SerializedName("type")
    private String type = "";
    @SerializedName("url")
    private String url = "";
    /**
     * Initialized from replyInHidden's starting value, so it begins as Boolean.FALSE; later
     * changes to replyInHidden do not change it.
     */
    @SerializedName("display_invert")
    private Boolean displayInvert = replyInHidden;
    /**
     * Has a setter but no getter in this class.
     */
    @SerializedName("payload_tracking")
    private String payloadTracking;

    public final String getPayload() {
        return this.payload;
    }

    public final Boolean getReplyInHidden() {
        return this.replyInHidden;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getType() {
        return this.type;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setDisplayInvert(Boolean displayInvert) {
        this.displayInvert = displayInvert;
    }

    public final void setPayloadTracking(String payloadTracking) {
        this.payloadTracking = payloadTracking;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final void setUrl(String url) {
        this.url = url;
    }
}
