/*
 * Turns each JSON object from an RxJava stream into a single callback: a parsed ServerModel whose
 * status code reads "200" goes to onBaseCompleted, any other parsed model passes its message to
 * onBaseFailed, and stream errors go to onBaseError.
 */
package com.garlano.seller.core.network;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.garlano.seller.core.model.ServerModel;

import rx.Subscriber;

public abstract class BaseSubscriber extends Subscriber<JsonObject> {
    public abstract void onBaseCompleted(ServerModel modelBase);

    public abstract void onBaseError(Throwable error);

    public abstract void onBaseFailed(String message);

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        this.onBaseError(e);
    }

    @Override
    public void onNext(JsonObject jsonObject) {
        if (!TextUtils.isEmpty(String.valueOf(jsonObject))) {
            ServerModel modelBase = (ServerModel)(new Gson()).fromJson(String.valueOf(jsonObject), ServerModel.class);
            if (modelBase != null) {
                // The status code is compared as text, so a numeric 200 and the string "200" both
                // count as success.
                if ("200".contentEquals(String.valueOf(modelBase.getStatusCode()))) {
                    this.onBaseCompleted(modelBase);
                } else {
                    this.onBaseFailed(modelBase.getMessage());
                }
            } else {
                this.onBaseFailed("Lỗi dữ liệu hệ thống");
            }
        }

    }
}
