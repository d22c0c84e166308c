/*
 * Retrofit service for the notification backend, with five POST endpoints under v1/Notify. They
 * cover paged messages, unread counts by type, marking as read, and reading and saving system
 * configuration. Each takes and returns an untyped Gson JsonObject through an RxJava 1 Observable.
 */
package com.garlano.seller.notification.api2;

import com.google.gson.JsonObject;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Both endpoints POST a JsonObject body and return the raw JsonObject response wrapped in Observable.
 */
public interface NotificationApi {

    @POST("v1/Notify/GetNotificationMsgPaging")
    Observable<JsonObject> getNotificationPage(@Body JsonObject paramsPage);

    @POST("v1/Notify/MobileGetTotalMessageUnReadByType")
    Observable<JsonObject> getUnreadCount(@Body JsonObject params);

    @POST("v1/Notify/MarkAsRead")
    Observable<JsonObject> markAsRead(@Body JsonObject params);

    @POST("v1/Notify/GetSystemConfig")
    Observable<JsonObject> getSystemConfig(@Body JsonObject params);

    @POST("v1/Notify/SaveSystemConfig")
    Observable<JsonObject> saveSystemConfig(@Body JsonObject params);
}
