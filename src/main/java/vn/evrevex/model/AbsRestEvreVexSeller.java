/*
 * Gson base for responses, reading the numeric "code" and the "message" text; subclasses add the
 * payload fields.
 */
package vn.evrevex.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public abstract class AbsRestEvreVexSeller implements Serializable {
    @SerializedName("code")
    private int code;
    @SerializedName("message")
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
