/*
 * Builds seller API requests as cold RxJava Observables. Each request class takes a StoreService
 * from ApiClientFactory, makes its call, and sets it to run on the io scheduler and deliver on the
 * Android main thread. The warehouse builder gathers fields through chained setters that return
 * the builder itself. execute() reads those fields only when called, so every setter must run
 * before execute().
 */
package com.renrilor.network.requests;

import com.garlano.seller.core.model.SellerResult;
import com.renrilor.network.client.ApiClientFactory;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SellerRequestBuilders {

     public static DashboardCounterRequest dashboardCounterBuilder(){
          return new DashboardCounterRequest();
     }

     public static WarehouseAddressRequest warehouseAddressBuilder(){
          return new WarehouseAddressRequest();
     }

     public static class DashboardCounterRequest {

          /**
           * Uses the service on the shared Retrofit, unlike the warehouse request which uses the
           * mobile/v1 one.
           */
          public Observable<SellerResult> execute() {
               return ApiClientFactory.createStoreService()
                       .getDashboardCounter()
                       .subscribeOn(Schedulers.io())
                       .observeOn(AndroidSchedulers.mainThread());
          }
     }

     public static class WarehouseAddressRequest {

          /**
           * The int ids stay 0 and the strings stay null when their setters are never called.
           */
          private int wardId;
          private int regionId;
          private int districtId;
          private String storeId;
          private String warehouseAddress;

          public Observable<SellerResult> execute(){
               // Every id is sent as text, so wardId 12 becomes "12"; an unset storeId puts a null
               // value under "StoreID".
               Map<String, String> map = new HashMap<>();
               map.put("StoreID", storeId);
               map.put("WarehouseAddress", warehouseAddress);
               map.put("WarehouseWardID", String.valueOf(wardId));
               map.put("WarehouseDistrictID", String.valueOf(districtId));
               map.put("WarehouseRegionID", String.valueOf(regionId));
               // A new Retrofit and service are built on every execute() call.
               return ApiClientFactory.createMobileStoreService()
                       .configWarehouseAddress(map)
                       .subscribeOn(Schedulers.io())
                       .observeOn(AndroidSchedulers.mainThread());
          }

          public WarehouseAddressRequest setStoreId(String storeId) {
               this.storeId = storeId;
               return this;
          }

          public WarehouseAddressRequest setWarehouseAddress(String warehouseAddress) {
               this.warehouseAddress = warehouseAddress;
               return this;
          }

          public WarehouseAddressRequest setDistrictId(int districtId) {
               this.districtId = districtId;
               return this;
          }

          public WarehouseAddressRequest setRegionId(int regionId) {
               this.regionId = regionId;
               return this;
          }

          public WarehouseAddressRequest setWardId(int wardId) {
               this.wardId = wardId;
               return this;
          }
     }
}
