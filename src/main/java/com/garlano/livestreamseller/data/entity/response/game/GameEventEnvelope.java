/*
 * Gson target for a game event: a numeric type code and a GameActionData payload, each null when
 * its key is missing.
 */
package com.garlano.livestreamseller.data.entity.response.game;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class GameEventEnvelope
{
    @SerializedName("type")
    @Expose
    private Integer type;
    @SerializedName("data")
    @Expose
    private GameActionData data;
    public final GameActionData getData() {
        return this.data;
    }
    public final Integer getType(){
        return this.type;
    }
}
