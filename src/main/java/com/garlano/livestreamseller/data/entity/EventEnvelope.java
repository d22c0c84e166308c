/*
 * Gson target for a message with a numeric type code and a LiveStreamActionResponse payload;
 * either getter returns null when its key is absent from the JSON.
 */
package com.garlano.livestreamseller.data.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class EventEnvelope {

    @SerializedName("type")
    @Expose
    private Integer type;
    @SerializedName("data")
    @Expose
    private LiveStreamActionResponse data;
    public final LiveStreamActionResponse getData() {
        return this.data;
    }
    public final Integer getType(){
        return this.type;
    }
}
