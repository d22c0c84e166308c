/*
 * Reply read by hand with org.json rather than Gson. It has no setters, so parseData fills it.
 */
package com.garlano.seller.core.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerModel2 {

    private String detail;
    private String message;
    private String result;
    private boolean success;

    public ServerModel2() {
        super();
    }

    public String getDetail() {
        return detail;
    }

    public String getMessage() {
        return message;
    }

    public String getResult() {
        return result;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * Returns null, after printing the stack trace, when data is not a valid JSON object. An
     * absent success reads false and an absent result reads "", while an object in result comes
     * back as its JSON text. Without an error object, detail and message stay null.
     */
    public static ServerModel2 parseData(String data) {
        ServerModel2 sendoRes = null;
        try {
            JSONObject jsonObject = new JSONObject(data);
            sendoRes = new ServerModel2();
            sendoRes.success = jsonObject.optBoolean("success");
            sendoRes.result = jsonObject.optString("result");
            JSONObject errorObject = jsonObject.optJSONObject("error");
            if (errorObject != null) {
                sendoRes.detail = errorObject.optString("detail");
                sendoRes.message = errorObject.optString("message");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sendoRes;
    }

}
