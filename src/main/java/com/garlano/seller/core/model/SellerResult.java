/*
 * Server reply holding a message, a status, a version and an untyped result.
 */
package com.garlano.seller.core.model;

import com.google.gson.Gson;

public class SellerResult extends Model {

    private String message;
    private Object result;
    private String status;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public SellerResult() {
        super();
    }

    public String getMessage() {
        return message;
    }

    public Object getResult() {
        return result;
    }

    /**
     * Uses a default Gson, so a Double inside result keeps Gson's default number form, unlike
     * ServerModel.getResultJson. A null result gives the text "null".
     */
    public String getResultJson() {
        return new Gson().toJson(result);
    }

    public String getStatus() {
        return status;
    }

    public String getVersion() {
        return version;
    }

    private String version;

}
