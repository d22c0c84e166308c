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

import rx.d_2;

public interface OrderApi {
    // ───────────────────────────────────────────────
    // 1. Lấy template xác nhận paylater
    // ───────────────────────────────────────────────
    @GET("v1/SalesOrder/template-paylater-confirm")
    d_2<SellerResult> getPaylaterConfirmTemplate();

    // ───────────────────────────────────────────────
    // 2. Lấy chi tiết đơn hàng theo orderId
    // ───────────────────────────────────────────────
    @GET("v1/SalesOrder/detail/{orderId}")
    d_2<SellerResult> getOrderDetail(@Path("orderId") String orderId);

    // ───────────────────────────────────────────────
    // 3. Lấy chi tiết đơn hàng theo orderNumber
    // ───────────────────────────────────────────────
    @GET("v1/SalesOrder/detail/ordernumber/{orderNumber}")
    d_2<SellerResult> getOrderDetailByNumber(@Path("orderNumber") String orderNumber);

    // ───────────────────────────────────────────────
    // 4. Lấy thông tin khởi tạo trang đơn hàng
    // ───────────────────────────────────────────────
    @GET("v1/SalesOrder/init")
    d_2<SellerResult> getOrderInit();

    // ───────────────────────────────────────────────
    // 5. Tìm kiếm đơn hàng
    // ───────────────────────────────────────────────
    @POST("v1/SalesOrder/search")
    d_2<SellerResult> searchOrders(@Body Map<String, String> filters);

    // ───────────────────────────────────────────────
    // 6. Thêm ghi chú đơn hàng
    // ───────────────────────────────────────────────
    @POST("v1/SalesOrder/addsellernote")
    d_2<SellerResultResponse> addSellerNote(@Body Map<String, String> body);

    // ───────────────────────────────────────────────
    // 7. Tách đơn hàng
    // ───────────────────────────────────────────────
    @POST("v1/SalesOrder/splitorder")
    d_2<SellerResultResponse> splitOrder(@Body OrderAction orderAction);

    // ───────────────────────────────────────────────
    // 8. Gộp đơn
    // ───────────────────────────────────────────────
    @POST("v1/SalesOrder/mergeorder")
    d_2<MergeOrdertRes> mergeOrder(@Body Map<String, Object> data);

    // ───────────────────────────────────────────────
    // 9. Notify (Popup)
    // ───────────────────────────────────────────────
    @GET("v1/Notify/GetNotifyPopup")
    d_2<SellerResult> getNotifyPopup(@Query("DeviceId") String deviceId);

    /**
     * Counterpart of getNotifyPopup: that one reads by a DeviceId query, while this one writes
     * with a JSON body. It is declared as HashMap, so a caller holding another Map type must copy
     * it into a HashMap first.
     */
    @POST("v1/Notify/SetNotifyPopup")
    d_2<SellerResult> setNotifyPopup(@Body HashMap<String, Object> data);

    // ───────────────────────────────────────────────
    // 11. Pod Order
    // ───────────────────────────────────────────────
    @GET("v1/SalesOrder/podorder/{orderId}")
    d_2<SellerResultResponse> getPodOrder(@Path("orderId") String orderId);

    // ───────────────────────────────────────────────
    // 12. Seller Note
    // ───────────────────────────────────────────────
    @GET("v1/SalesOrder/getsellernotes/{orderId}")
    d_2<SellerResultResponse> getSellerNotes(@Path("orderId") String orderId);

    // ───────────────────────────────────────────────
    // 13. Confirm / Cancel / Delay Order
    // ───────────────────────────────────────────────
    @POST("v1/SalesOrder/confirmorder")
    d_2<SellerResultResponse> confirmOrder(@Body OrderAction orderAction);

    /**
     * Confirm, cancel, split and delay all post the same OrderAction type, and only the endpoint
     * path decides which action the server runs.
     */
    @POST("v1/SalesOrder/cancelorder")
    d_2<SellerResultResponse> cancelOrder(@Body OrderAction orderAction);

    /**
     * Returns SellerResultResponse like confirm and cancel, so one result handler can serve all
     * three.
     */
    @POST("v1/SalesOrder/delayorder")
    d_2<SellerResultResponse> delayOrder(@Body OrderAction orderAction);

    // ───────────────────────────────────────────────
    // 14. Lấy lý do hủy đơn hàng
    // ───────────────────────────────────────────────
    @GET("v1/SalesOrder/reason/cancel?warningStatus=")
    d_2<SellerResultResponse> getCancelReasons();

    // ───────────────────────────────────────────────
    // 15. Lấy thông tin nhóm gộp đơn
    // ───────────────────────────────────────────────
    @GET("v1/SalesOrder/getsogroup/{orderId}")
    d_2<MergeResultResponse> getMergeOrderGroup(@Path("orderId") String orderId);

    // ───────────────────────────────────────────────
    // 17. Lấy nhật ký theo dõi vận chuyển
    // ───────────────────────────────────────────────
    @GET("v1/SalesOrder/getshipmenttrackinglogs/{orderId}")
    d_2<SellerResultResponse> getShipmentTrackingLogs(@Path("orderId") String orderId);

    // ───────────────────────────────────────────────
    // 18. Lấy chi tiết đơn hàng từ Chat API
    // ───────────────────────────────────────────────
    @GET("chat/public/v10/seller/{sellerId}/order-detail/{orderId}")
    d_2<ChatOrderDetailResponse> getChatOrderDetail(
            @Path("sellerId") String sellerId,
            @Path("orderId") String orderId,
            @Query("shop_id") String shopId
    );
}
