/*
 * Wraps the Retrofit notification service for callers that use ResultCallback2. Each public call
 * builds a JSON body that starts with the session's store id and passes the request to the shared
 * call helper. That helper sends it on an IO thread and handles the reply on the main thread. It
 * checks the envelope for a failure and otherwise gives the whole JSON object to a per-call
 * parser, which builds the callback's result type.
 */
package com.garlano.seller.notification.api;

import com.garlano.seller.baseui.framework.model.NotiCountModel;
import com.garlano.seller.core.CoreApp;
import com.garlano.seller.core.DefineManager;
import com.garlano.seller.core.SessionManager;
import com.garlano.seller.core.callback.ResultCallback2;
import com.garlano.seller.core.model.ServerModel;
import com.garlano.seller.notification.executor.NotificationExecutors;
import com.garlano.seller.notification.framework.model.NotificationSYSModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renrilor.network.ApiServiceFactory2;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The notification calls of the repositories and MasterActivity, on the Retrofit interface
 * {@link com.garlano.seller.notification.api2.NotificationApi}. Every answer is the server's
 * envelope: "success", "statusCode", "message" and "result".
 */
public class NotificationApi {

    /**
     * Built once for each NotificationApi instance, with the seller API path as its base.
     */
    private final com.garlano.seller.notification.api2.NotificationApi service;

    public NotificationApi() {
        service = new ApiServiceFactory2(DefineManager.getSellerApiPath())
                .createService(com.garlano.seller.notification.api2.NotificationApi.class);
    }

    /**
     * Returns a new object on each call, so fields added for one request never carry over into
     * another.
     */
    private static JsonObject storeBody() {
        JsonObject body = new JsonObject();
        body.addProperty("storeId", SessionManager.getInstance().getStoreIdString());
        return body;
    }

    public void fetchNotifications(int pageSize, int pageIndex, String interestType, ResultCallback2<ServerModel> callback) {
        JsonObject body = storeBody();
        body.addProperty("pageSize", pageSize);
        body.addProperty("pageIndex", pageIndex);
        body.addProperty("interestType", interestType);
        // Parses the whole envelope, not only result, so ServerModel receives the envelope itself.
        call(service.getNotificationPage(body), callback, json -> CoreApp.getInstance().getGson().fromJson(json, ServerModel.class));
    }

    public void fetchUnreadCount(ResultCallback2<NotiCountModel> callback) {
        // result unwraps the envelope: a reply of {"success":true,"result":{...}} gives the inner
        // object to NotiCountModel.
        call(service.getUnreadCount(storeBody()), callback, json -> CoreApp.getInstance().getGson().fromJson(result(json), NotiCountModel.class));
    }

    public void markAsRead(String guidId, ResultCallback2<Boolean> callback) {
        JsonObject body = storeBody();
        body.addProperty("guidId", guidId);
        // The reply body is ignored. Reaching the parser already means there was no failure flag,
        // so the result is always TRUE.
        call(service.markAsRead(body), callback, json -> Boolean.TRUE);
    }

    public void fetchSysConfig(ResultCallback2<NotificationSYSModel> callback) {
        call(service.getSystemConfig(storeBody()), callback, json -> CoreApp.getInstance().getGson().fromJson(result(json), NotificationSYSModel.class));
    }

    public void saveSysConfig(boolean configOrder, boolean configProduct, boolean configTransfer, ResultCallback2<JSONObject> callback) {
        JsonObject body = storeBody();
        body.addProperty("configOrder", configOrder);
        body.addProperty("configProduct", configProduct);
        body.addProperty("configTransfer", configTransfer);
        // Hands the whole reply over as an org.json object, and rethrows a JSONException from the
        // conversion as an unchecked exception.
        call(service.saveSystemConfig(body), callback, json -> {
            try {
                return new JSONObject(json.toString());
            } catch (org.json.JSONException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** Tracking work runs off the main thread, on the notification executor. */
    public void trackGaEvent(Runnable task) {
        NotificationExecutors.getExecutor().execute(task);
    }

    private static JsonElement result(JsonObject json) {
        // Falls back to the whole object when the reply has no result member.
        return json.has("result") ? json.get("result") : json;
    }

    private interface Parser<T> {
        T parse(JsonObject json);
    }

    /** A false "success" or a failed request goes to onFailed with the server's message. */
    private static <T> void call(Observable<JsonObject> request, final ResultCallback2<T> callback, final Parser<T> parser) {
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JsonObject>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Request errors arrive with an empty code and the throwable's message.
                        callback.onFailed("", e.getMessage());
                    }

                    @Override
                    public void onNext(JsonObject json) {
                        // A reply without a success member counts as a success; only an explicit
                        // false fails.
                        if (json == null || (json.has("success") && !json.get("success").getAsBoolean())) {
                            // A null or missing message becomes an empty string.
                            String message = json != null && json.has("message") && !json.get("message").isJsonNull()
                                    ? json.get("message").getAsString() : "";
                            // statusCode is passed on as a string, and is empty when the reply has
                            // none.
                            callback.onFailed(json != null && json.has("statusCode") ? json.get("statusCode").getAsString() : "", message);
                            return;
                        }
                        callback.onSucceed(parser.parse(json));
                    }
                });
    }
}
