package com.garlano.seller.core.network.notify;

import com.google.gson.JsonObject;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;
import rx.Observable;

/**
 * Registers or unregisters the device's push token at the messaging service.
 */
public interface NotifyApi {

    @POST
    Observable<JsonObject> postDeviceToken(@Url String url, @Header("Authorization") String token, @Body JsonObject body);
}
