/*
 * Turns each JSON response from an RxJava stream into a ServerModel2 and routes it. A successful
 * model goes to onCompleted and an unsuccessful one sends its message to onError(String). A null
 * body, a body that parseData returns null for, or a stream error goes to onFailed.
 */
package com.renrilor.network;

import com.google.gson.JsonObject;
import com.garlano.seller.core.model.ServerModel2;

import rx.Subscriber;

public abstract class ServerModelSubscriber extends Subscriber<JsonObject> {

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        onFailed(e);
    }

    @Override
    public void onNext(JsonObject jsonObject) {
        ServerModel2 serverModel;
        if (jsonObject != null) {
            serverModel = ServerModel2.parseData(jsonObject.toString());
            if (serverModel != null) {
                if (serverModel.isSuccess()) {
                    onCompleted(serverModel);
                } else {
                    onError(serverModel.getMessage());
                }
            } else {
                // A null result from parseData is reported as a failure with a fixed message, not
                // as a server error.
                onFailed(new Throwable("Lỗi dữ liệu"));
            }
        } else {
            onFailed(new Throwable("Kết nối hệ thống thất bại, vui lòng kiểm tra lại"));
        }
    }

    public abstract void onCompleted(ServerModel2 data);

    public abstract void onError(String message);

    public abstract void onFailed(Throwable throwable);

}
