/*
 * One quick-reply option on a bot message, holding a content type, a title, a payload and an image
 * url from the JSON. Every field starts empty, and getters are provided only for the image url,
 * payload and title.
 */
package com.renrilor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class ChatMessageBotQuickReply implements Serializable {

    @SerializedName("content_type")
    private String contentType = "";
    @SerializedName("title")
    private String title = "";
    @SerializedName("payload")
    private String payload = "";
    @SerializedName("image_url")
    private String imageUrl = "";

    public final String getImageUrl() {
        return this.imageUrl;
    }

    public final String getPayload() {
        return this.payload;
    }


    public final String getTitle() {
        return this.title;
    }


}
