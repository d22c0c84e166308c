/*
 * Holds the Gson-mapped payload of one chat message, where type decides which of items, products,
 * urls, quote or botContent a reader uses. ChatMessageListing reads items, urls, uris and products
 * through the getters. uris holds local Uri values next to the remote urls, and clone copies
 * everything else through a JSON round trip.
 */
package com.renrilor.model;

import android.net.Uri;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChatMessageObject implements Serializable {

    @SerializedName("botContent")
    private ChatMessageBot botContent;

    @SerializedName("items")
    private List<ChatMessageObjectItem> items;

    /**
     * postback, sub_type and timestamp have setters but no getters here, so other code sees them
     * only through Gson output.
     */
    @SerializedName("postback")
    private String postback;

    @SerializedName("products")
    private List<ChatMessageObjectProduct> products;

    @SerializedName("sub_type")
    private String subType;

    @SerializedName("title")
    private String title;

    @SerializedName("type")
    private String type;

    @SerializedName("timestamp")
    private String timestamp;

    @SerializedName("quote")
    private ChatMessageQuote quote;

    /**
     * Remote image addresses. ChatMessageListing.getImageUrls uses them only when this list is
     * non-empty and uris is null or empty.
     */
    @SerializedName("urls")
    private List<String> urls;

    private List<Uri> uris;

    public ChatMessageBot getBotContent() {
        return botContent;
    }

    public List<ChatMessageObjectItem> getItems() {
        return items;
    }

    public List<ChatMessageObjectProduct> getProducts() {
        return products;
    }

    public ChatMessageQuote getQuote() {
        return quote;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public List<Uri> getUris() {
        return uris;
    }

    public List<String> getUrls() {
        return urls;
    }

    public void setBotContent(ChatMessageBot botContent) {
        this.botContent = botContent;
    }

    public void setItems(List<ChatMessageObjectItem> items) {
        this.items = items;
    }

    public void setPostback(String postback) {
        this.postback = postback;
    }

    public void setProducts(List<ChatMessageObjectProduct> products) {
        this.products = products;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUris(List<Uri> uris) {
        this.uris = uris;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }

    /**
     * Deep copy by a JSON round trip. Gson builds new nested objects and lists, so the copy holds
     * only what Gson can write and then read back. Local uris are left out of the round trip and
     * copied into a new list, since Gson cannot read Uri back.
     */
    @Override
    public ChatMessageObject clone() {
        Gson gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                // The rule matches only this class's uris field, so a field of the same name in a
                // nested type is still copied.
                return f.getDeclaringClass() == ChatMessageObject.class && "uris".equals(f.getName());
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        }).create();
        ChatMessageObject copy = gson.fromJson(gson.toJson(this), ChatMessageObject.class);
        // The list is new but holds the same Uri elements.
        copy.uris = uris == null ? null : new ArrayList<>(uris);
        return copy;
    }
}
