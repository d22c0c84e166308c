/*
 * Holds a numeric code with its message; extra is never set by this class, so it reads as 0.
 */
package com.garlano.seller.sku.features.model;

public class CodeMessage {
    private int code;
    private String message;
    private int extra;

    public CodeMessage(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public int getExtra() {
        return extra;
    }

    public String getMessage() {
        return message;
    }
}
