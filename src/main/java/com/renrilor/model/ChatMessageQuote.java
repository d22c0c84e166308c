/*
 * Gson model of a quoted message: the txt key fills msg and the msg_txt key fills quote, both read
 * through getters.
 */
package com.renrilor.model;

import com.google.gson.annotations.SerializedName;
import com.garlano.seller.core.model.Model;

import java.io.Serializable;

public class ChatMessageQuote extends Model implements Serializable {

    @SerializedName("txt")
    private String msg;

    @SerializedName("msg_txt")
    private String quote;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getMsg() {
        return msg;
    }

    public String getQuote() {
        return quote;
    }
}
