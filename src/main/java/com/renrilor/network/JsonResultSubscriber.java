/*
 * Turns each JSON response from an RxJava stream into one of three callbacks. A body whose "error"
 * flag is true goes to onError(String) with its "message" text. Any other body that parses goes to
 * onCompleted(String) with the whole JSON text. A null body or a stream error goes to onFailed.
 */
package com.renrilor.network;

import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public abstract class JsonResultSubscriber extends Subscriber<JsonObject> {

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        onFailed(e);
    }

    @Override
    public void onNext(JsonObject jsonObject) {
        JSONObject jObj;
        String message;
        String data;
        boolean hasError;
        // A null element is reported through onFailed with a fixed message instead of being
        // parsed.
        if (jsonObject != null) {
            try {
                jObj = new JSONObject(jsonObject.toString());
                hasError = jObj.optBoolean("error");
                message = jObj.optString("message");
                data = jObj.optString("data");
                if (hasError) {
                    // This calls the abstract String overload, not Rx's onError(Throwable), so
                    // onFailed is not reached for a server-side error.
                    onError(message);
                } else {
                    onCompleted(jsonObject.toString());
                }
            } catch (JSONException e) {
                // the parse error is passed on unchanged to the caller
                throw sneakyThrow(e);
            }
        } else {
            onFailed(new Throwable("Kết nối hệ thống thất bại, vui lòng kiểm tra lại"));
        }
    }

    public abstract void onCompleted(String data);

    public abstract void onError(String message);

    public abstract void onFailed(Throwable throwable);

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

}
