package com.garlano.seller.notification.api2;

import com.google.gson.JsonObject;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.d_2;

/**
 * Both endpoints POST a JsonObject body and return the raw JsonObject response wrapped in d_2.
 */
public interface NotificationApi {

    @POST("v1/Notify/GetNotificationMsgPaging")
    d_2<JsonObject> getNotificationPage(@Body JsonObject paramsPage);

    @POST("v1/Notify/MobileGetTotalMessageUnReadByType")
    d_2<JsonObject> getUnreadCount(@Body JsonObject params);
}
