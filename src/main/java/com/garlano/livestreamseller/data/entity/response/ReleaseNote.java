/*
 * Gson model of a release note in which only the body text has a getter; createdAt stays a raw
 * string.
 */
package com.garlano.livestreamseller.data.entity.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class ReleaseNote {


    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("title")
    @Expose
    private String title;

    /**
     * A boxed Long, so a missing id stays null rather than zero.
     */
    @SerializedName("id")
    @Expose
    private Long id;
    @SerializedName("html_url")
    @Expose
    private String htmlUrl;
    @SerializedName("body")
    @Expose
    private String body;

    public final String getBody() {
        return this.body;
    }

}
