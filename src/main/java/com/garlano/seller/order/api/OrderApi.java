/*
 * Declares the seller-side order endpoints for Retrofit: each method maps one HTTP GET or POST to
 * a path relative to the base URL and returns an RxJava 1 Observable that carries the decoded
 * response. Order lookups take an id or an order number through path placeholders. Search and note
 * writes post a string map, merging posts a map of objects, and split, confirm, cancel and delay
 * post an OrderAction. One method reaches a chat path and needs a seller id, an order id and a
 * shop id. The interface holds no state, so callers own subscription and error handling.
 */
package com.garlano.seller.order.api;

import com.garlano.seller.core.model.ChatOrderDetailResponse;
import com.garlano.seller.core.model.SellerResult;
import com.garlano.seller.core.model.SellerResultResponse;
import com.garlano.seller.order.features.model.MergeOrdertRes;
import com.garlano.seller.order.features.model.MergeResultResponse;
import com.garlano.seller.order.features.model.OrderAction;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface OrderApi {
    // ───────────────────────────────────────────────
    // 1. Lấy template xác nhận paylater
    // ───────────────────────────────────────────────
    @GET("v1/SalesOrder/template-paylater-confirm")
    Observable<SellerResult> getPaylaterConfirmTemplate();

    // ───────────────────────────────────────────────
    // 2. Lấy chi tiết đơn hàng theo orderId
    // ───────────────────────────────────────────────
    @GET("v1/SalesOrder/detail/{orderId}")
    Observable<SellerResult> getOrderDetail(@Path("orderId") String orderId);

    // ───────────────────────────────────────────────
    // 3. Lấy chi tiết đơn hàng theo orderNumber
    // ───────────────────────────────────────────────
    @GET("v1/SalesOrder/detail/ordernumber/{orderNumber}")
    Observable<SellerResult> getOrderDetailByNumber(@Path("orderNumber") String orderNumber);

    // ───────────────────────────────────────────────
    // 4. Lấy thông tin khởi tạo trang đơn hàng
    // ───────────────────────────────────────────────
    @GET("v1/SalesOrder/init")
    Observable<SellerResult> getOrderInit();

    // ───────────────────────────────────────────────
    // 5. Tìm kiếm đơn hàng
    // ───────────────────────────────────────────────
    @POST("v1/SalesOrder/search")
    Observable<SellerResult> searchOrders(@Body Map<String, String> filters);

    // ───────────────────────────────────────────────
    // 6. Thêm ghi chú đơn hàng
    // ───────────────────────────────────────────────
    @POST("v1/SalesOrder/addsellernote")
    Observable<SellerResultResponse> addSellerNote(@Body Map<String, String> body);

    // ───────────────────────────────────────────────
    // 7. Tách đơn hàng
    // ───────────────────────────────────────────────
    @POST("v1/SalesOrder/splitorder")
    Observable<SellerResultResponse> splitOrder(@Body OrderAction orderAction);

    // ───────────────────────────────────────────────
    // 8. Gộp đơn
    // ───────────────────────────────────────────────
    @POST("v1/SalesOrder/mergeorder")
    Observable<MergeOrdertRes> mergeOrder(@Body Map<String, Object> data);

    // ───────────────────────────────────────────────
    // 9. Notify (Popup)
    // ───────────────────────────────────────────────
    @GET("v1/Notify/GetNotifyPopup")
    Observable<SellerResult> getNotifyPopup(@Query("DeviceId") String deviceId);

    /**
     * Sends the popup state as a HashMap, which the Retrofit converter writes into the request
     * body. It answers with the same SellerResult wrapper as getNotifyPopup, which sends only the
     * device id as the DeviceId query parameter.
     */
    @POST("v1/Notify/SetNotifyPopup")
    Observable<SellerResult> setNotifyPopup(@Body HashMap<String, Object> data);

    // ───────────────────────────────────────────────
    // 11. Pod Order
    // ───────────────────────────────────────────────
    @GET("v1/SalesOrder/podorder/{orderId}")
    Observable<SellerResultResponse> getPodOrder(@Path("orderId") String orderId);

    // ───────────────────────────────────────────────
    // 12. Seller Note
    // ───────────────────────────────────────────────
    @GET("v1/SalesOrder/getsellernotes/{orderId}")
    Observable<SellerResultResponse> getSellerNotes(@Path("orderId") String orderId);

    // ───────────────────────────────────────────────
    // 13. Confirm / Cancel / Delay Order
    // ───────────────────────────────────────────────
    @POST("v1/SalesOrder/confirmorder")
    Observable<SellerResultResponse> confirmOrder(@Body OrderAction orderAction);

    /**
     * Shares the OrderAction body and the SellerResultResponse result with confirmOrder,
     * delayOrder and splitOrder, so a change to OrderAction's fields reaches all four requests.
     */
    @POST("v1/SalesOrder/cancelorder")
    Observable<SellerResultResponse> cancelOrder(@Body OrderAction orderAction);

    /**
     * Adds no parameters of its own, so everything the delay needs must already be carried in the
     * OrderAction the caller builds.
     */
    @POST("v1/SalesOrder/delayorder")
    Observable<SellerResultResponse> delayOrder(@Body OrderAction orderAction);

    // ───────────────────────────────────────────────
    // 14. Lấy lý do hủy đơn hàng
    // ───────────────────────────────────────────────
    @GET("v1/SalesOrder/reason/cancel?warningStatus=")
    Observable<SellerResultResponse> getCancelReasons();

    // ───────────────────────────────────────────────
    // 15. Lấy thông tin nhóm gộp đơn
    // ───────────────────────────────────────────────
    @GET("v1/SalesOrder/getsogroup/{orderId}")
    Observable<MergeResultResponse> getMergeOrderGroup(@Path("orderId") String orderId);

    // ───────────────────────────────────────────────
    // 17. Lấy nhật ký theo dõi vận chuyển
    // ───────────────────────────────────────────────
    @GET("v1/SalesOrder/getshipmenttrackinglogs/{orderId}")
    Observable<SellerResultResponse> getShipmentTrackingLogs(@Path("orderId") String orderId);

    // ───────────────────────────────────────────────
    // 18. Lấy chi tiết đơn hàng từ Chat API
    // ───────────────────────────────────────────────
    @GET("chat/public/v10/seller/{sellerId}/order-detail/{orderId}")
    Observable<ChatOrderDetailResponse> getChatOrderDetail(
            @Path("sellerId") String sellerId,
            @Path("orderId") String orderId,
            @Query("shop_id") String shopId
    );
}
