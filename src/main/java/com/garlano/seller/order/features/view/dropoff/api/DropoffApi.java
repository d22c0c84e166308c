/*
 * Retrofit endpoints for the drop-off flow, each returning an RxJava Observable of a parsed
 * response: regions, post offices filtered by region and carrier code, and the declared price of
 * one order by id.
 */
package com.garlano.seller.order.features.view.dropoff.api;

import com.garlano.seller.order.features.view.dropoff.model.DeclarePriceRes;
import com.garlano.seller.order.features.view.dropoff.model.PostOfficeRes;
import com.garlano.seller.order.features.view.dropoff.model.RegionRes;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface DropoffApi {

  /**
   * The sorting-center filter is fixed in the path, so every region request sends it as true.
   */
  @GET("dropoff/getregion?issortingcenter=true")
  Observable<RegionRes> getRegions();

  @GET("dropoff/getpostoffices")
  Observable<PostOfficeRes> getPostOffices(@Query("regionId") final long regionId,  @Query("carrierCode") final String carrierCode);

  @GET("salesorder/getdeclareprice/{orderId}")
  Observable<DeclarePriceRes> getDeclarePrice(@Path("orderId") final long orderId);
}
