/*
 * Hands out Retrofit StoreService proxies and seller request builders; the service factories are
 * static, while the builder methods go through the lazily made instance.
 */
package com.renrilor.network.client;

import com.garlano.seller.core.DefineManager;
import com.garlano.seller.core.network.HttpEngine;
import com.garlano.seller.core.network.SellerApiClient;
import com.renrilor.network.requests.SellerRequestBuilders;
import com.renrilor.network.store.StoreService;

import retrofit2.Retrofit;

public class ApiClientFactory {

    private static ApiClientFactory instance;


    private ApiClientFactory() {

    }

    /**
     * The instance is created on the first call and reused afterwards.
     */
    public static ApiClientFactory getInstance() {
        if (instance == null) {
            instance = new ApiClientFactory();
        }
        return instance;
    }

    /**
     * Uses the shared Retrofit from SellerApiClient, so StoreService paths resolve against that
     * client's base URL.
     */
    public static StoreService createStoreService() {
        return SellerApiClient.getRetrofit().create(StoreService.class);
    }

    /**
     * Builds a new Retrofit on every call, passing 20L and the seller API path plus "mobile/v1/"
     * as base, so the same StoreService paths resolve under that prefix.
     */
    public static StoreService createMobileStoreService() {
        Retrofit retrofit = HttpEngine.Companion.createRetrofit(
                20L,
                DefineManager.getSellerApiPath() + "mobile/v1/");
        return retrofit.create(StoreService.class);
    }

    public SellerRequestBuilders.WarehouseAddressRequest newWarehouseAddressBuilder(){
        return SellerRequestBuilders.warehouseAddressBuilder();
    }

    public SellerRequestBuilders.DashboardCounterRequest newDashboardCounterBuilder(){
        return SellerRequestBuilders.dashboardCounterBuilder();
    }

}
