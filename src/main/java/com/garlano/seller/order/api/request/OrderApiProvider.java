/*
 * Hands out order request builders and builds Retrofit OrderApi clients. Each newXxxRequest method
 * forwards to the matching static factory in OrderRequests, so a single shared instance is enough.
 * The static create methods build a fresh OrderApi on every call, and the request classes call
 * them from their execute methods. Two of these clients carry the current user's bearer token, one
 * against the chat base URL and one against the mobile base URL. The third uses the plain seller
 * client against the mobile URL.
 */
package com.garlano.seller.order.api.request;

import com.garlano.module.features.user.manager.SDUserManager;
import com.garlano.seller.core.DefineManager;
import com.garlano.seller.core.network.BearerApiClient;
import com.garlano.seller.core.network.SellerApiClient;
import com.garlano.seller.order.api.OrderApi;
import com.garlano.seller.order.api.request.OrderRequests.ChatOrderDetailRequest;
import com.garlano.seller.order.api.request.OrderRequests.MergeOrderRequest;
import com.garlano.seller.order.api.request.OrderRequests.MergeResultRequest;
import com.garlano.seller.order.api.request.OrderRequests.OrderActionRequest;
import com.garlano.seller.order.api.request.OrderRequests.OrderCodeRequest;
import com.garlano.seller.order.api.request.OrderRequests.OrderDetailRequest;
import com.garlano.seller.order.api.request.OrderRequests.OrderNoteRequest;
import com.garlano.seller.order.api.request.OrderRequests.OrderNumberSearchRequest;
import com.garlano.seller.order.api.request.OrderRequests.SellerOrderDetailRequest;
import com.garlano.seller.order.api.request.OrderRequests.SellerOrderListRequest;

public class OrderApiProvider {

    /**
     * Created by getInstance on its first call and then reused for every later call.
     */
    private static OrderApiProvider instance;

    /**
     * Private, so instances come only from getInstance.
     */
    private OrderApiProvider() {

    }

    public static OrderApiProvider getInstance() {
        if (instance == null) {
            instance = new OrderApiProvider();
        }
        return instance;
    }

    /**
     * Reads the token from the current user model on every call, so the next client built after a
     * token change picks up the new token. It targets the chat API URL; ChatOrderDetailRequest is
     * the only caller shown.
     */
    public static OrderApi createTokenOrderApi() {
        return BearerApiClient.getRetrofit(DefineManager.getChatApiUrl(), SDUserManager.Companion.getUserModel().getToken(), true)
                .create(OrderApi.class);
    }

    public SellerOrderDetailRequest newSellerOrderDetailRequest() {
        return OrderRequests.newSellerOrderDetailRequest();
    }

    public ChatOrderDetailRequest newChatOrderDetailRequest() {
        return OrderRequests.newChatOrderDetailRequest();
    }

    public MergeResultRequest newMergeResultRequest() {
        return OrderRequests.newMergeResultRequest();
    }

    public SellerOrderListRequest newSellerOrderListRequest() {
        return OrderRequests.newSellerOrderListRequest();
    }

    public OrderNumberSearchRequest newOrderNumberSearchRequest() {
        return OrderRequests.newOrderNumberSearchRequest();
    }

    public OrderDetailRequest newOrderDetailRequest() {
        return OrderRequests.newOrderDetailRequest();
    }

    /**
     * Uses SellerApiClient with no user token, unlike the two bearer variants.
     */
    public static OrderApi createOrderApi() {
        return SellerApiClient.getRetrofitForUrl(DefineManager.getMobileApiUrl())
                .create(OrderApi.class);
    }
    /**
     * Same bearer setup as createTokenOrderApi, but against the mobile API URL. Every execute in
     * OrderRequests except the chat detail request goes through this client.
     */
    public static OrderApi createUserOrderApi() {
        return BearerApiClient.getRetrofit(DefineManager.getMobileApiUrl(), SDUserManager.Companion.getUserModel().getToken(), true)
                .create(OrderApi.class);
    }

    public OrderCodeRequest newOrderCodeRequest() {
        return OrderRequests.newOrderCodeRequest();
    }

    public MergeOrderRequest newMergeOrderRequest() {
        return OrderRequests.newMergeOrderRequest();
    }

    public OrderActionRequest newOrderActionRequest() {
        return OrderRequests.newOrderActionRequest();
    }

    public OrderNoteRequest newOrderNoteRequest() {
        return OrderRequests.newOrderNoteRequest();
    }
}
