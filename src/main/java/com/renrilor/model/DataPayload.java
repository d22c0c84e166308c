/*
 * Gson fills the JSON "data" field here; toString gives it, or an empty string when it is null.
 */
package com.renrilor.model;

import com.google.gson.annotations.SerializedName;

public class DataPayload {
    @SerializedName("data")
    public String data;

    @Override
    public String toString() {
        return data == null ? "" : data;
    }
}
