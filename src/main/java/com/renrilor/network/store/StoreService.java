/*
 * Declares two Retrofit POST endpoints that return SellerResult; the warehouse call sends its
 * String map as the request body.
 */
package com.renrilor.network.store;

import com.garlano.seller.core.model.SellerResult;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface StoreService {
     @POST("DashboardMobile/MobileGetCounterIndexDashboard")
     Observable<SellerResult> getDashboardCounter();

     @POST("store/configwarehouseaddress")
     Observable<SellerResult> configWarehouseAddress(@Body Map<String, String> params);
}
