/*
 * Builder-style request objects for the seller order endpoints. A caller gets a builder from a
 * static factory here or through OrderApiProvider, then chains setters, each of which returns the
 * builder. It then calls execute, which turns the stored fields into path values, a query map or a
 * body map and passes them to a freshly built OrderApi. Each execute subscribes on the IO
 * scheduler and delivers on the Android main thread, so the network work stays off the UI thread
 * and subscribers can update views directly.
 */
package com.garlano.seller.order.api.request;

import static com.garlano.seller.order.api.request.OrderApiProvider.createTokenOrderApi;
import static com.garlano.seller.order.api.request.OrderApiProvider.createUserOrderApi;
import static rx.android.schedulers.AndroidSchedulers.mainThread;

import com.garlano.seller.core.model.ChatOrderDetailResponse;
import com.garlano.seller.core.model.SellerResult;
import com.garlano.seller.core.model.SellerResultResponse;
import com.garlano.seller.order.features.model.MergeOrdertRes;
import com.garlano.seller.order.features.model.MergeResultResponse;
import com.garlano.seller.order.features.model.OrderAction;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.schedulers.Schedulers;

public class OrderRequests {

    public static SellerOrderDetailRequest newSellerOrderDetailRequest() {
        return new SellerOrderDetailRequest();
    }

    public static ChatOrderDetailRequest newChatOrderDetailRequest() {
        return new ChatOrderDetailRequest();
    }

    public static MergeResultRequest newMergeResultRequest() {
        return new MergeResultRequest();
    }

    /**
     * Fetches the merge group that belongs to one order id.
     */
    public static class MergeResultRequest {

        /**
         * Sent as decimal text, and stays 0 if setOrderId is never called.
         */
        private long orderId;

        public MergeResultRequest() {

        }

        public Observable<MergeResultResponse> execute() {
            return createUserOrderApi()
                    .getMergeOrderGroup(String.valueOf(orderId))
                    .subscribeOn(Schedulers.io())
                    .observeOn(mainThread());
        }

        public MergeResultRequest setOrderId(long orderId) {
            this.orderId = orderId;
            return this;
        }

    }

    /**
     * Looks up an order's detail for chat, using the token client against the chat URL.
     */
    public static class ChatOrderDetailRequest {

        private String orderNumber;
        private int page;
        private long orderId;
        private String sendoId;
        private int storeId;

        public ChatOrderDetailRequest() {

        }

        /**
         * Only sendoId, orderNumber and storeId reach the call, each turned into text. A string
         * field never set goes as the text "null", because String.valueOf writes null that way,
         * and an unset storeId goes as "0".
         */
        public Observable<ChatOrderDetailResponse> execute() {
            return createTokenOrderApi()
                    .getChatOrderDetail(String.valueOf(this.sendoId), String.valueOf(this.orderNumber), String.valueOf(this.storeId))
                    .subscribeOn(Schedulers.io())
                    .observeOn(mainThread());
        }


        public ChatOrderDetailRequest setOrderId(long orderId) {
            this.orderId = orderId;
            return this;
        }

        public ChatOrderDetailRequest setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
            return this;
        }

        /**
         * Numeric overload that stores the decimal text, so 12345 becomes "12345".
         */
        public ChatOrderDetailRequest setOrderNumber(long orderNumber) {
            this.orderNumber = String.valueOf(orderNumber);
            return this;
        }

        public ChatOrderDetailRequest setSendoId(String sendoId) {
            this.sendoId = sendoId;
            return this;
        }

        public ChatOrderDetailRequest setStoreId(int storeId) {
            this.storeId = storeId;
            return this;
        }

        public ChatOrderDetailRequest setPage(int page){
            this.page = page;
            return this;
        }
    }


    /**
     * Loads seller order detail either by numeric id or by order number.
     */
    public static class SellerOrderDetailRequest {

        private String orderNumber;
        private long orderId;

        public SellerOrderDetailRequest() {

        }

        /**
         * A positive orderId wins: setOrderId(42) calls getOrderDetail("42") even when a number
         * was also set. When orderId is left at 0 or is negative, getOrderDetailByNumber receives
         * the order number, or the text "null" if none was set.
         */
        public Observable<SellerResult> execute() {
            Observable<SellerResult> orderDetailCall = (orderId > 0) ? createUserOrderApi().getOrderDetail(String.valueOf(this.orderId))
                    : createUserOrderApi().getOrderDetailByNumber(String.valueOf(this.orderNumber));

            return orderDetailCall
                    .subscribeOn(Schedulers.io())
                    .observeOn(mainThread());
        }


        public SellerOrderDetailRequest setOrderId(long orderId) {
            this.orderId = orderId;
            return this;
        }

        public SellerOrderDetailRequest setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
            return this;
        }
    }

    public static SellerOrderListRequest newSellerOrderListRequest() {
        return new SellerOrderListRequest();
    }

    /**
     * Collects search filters; execute adds each optional filter to the query only once it has
     * been set.
     */
    public static class SellerOrderListRequest {
        private int salesOrderStatusFilter;
        private int pageIndex;
        private int pageSize;
        private String carrierCode;
        private String orderBy;
        private String orderNumber;
        private String phoneNumber;
        private String customerName;
        private Boolean isPostOffice;
        private int labelId;
        /**
         * A value of 0 means no bound, and the matching date key is then left out of the query.
         */
        private long orderDateFrom = 0;
        private long orderDateTo = 0;


        public SellerOrderListRequest() {

        }

        /**
         * Status filter, page index and page size are always sent, as "0" when unset. Text and
         * Boolean filters are sent only when non-null, labelId only when positive, and each date
         * only when non-zero. For example, page 2, size 20 and labelId 0 send just
         * SalesOrderStatusFilter=0, PageIndex=2 and PageSize=20. Keys are sent exactly as written
         * here, a mix of PascalCase and camelCase.
         */
        public Observable<SellerResult> execute() {

            Map<String, String> evalNoteFilterParams = new HashMap<>();
            evalNoteFilterParams.put("SalesOrderStatusFilter", String.valueOf(this.salesOrderStatusFilter));
            evalNoteFilterParams.put("PageIndex", String.valueOf(this.pageIndex));
            evalNoteFilterParams.put("PageSize", String.valueOf(this.pageSize));
            if (this.carrierCode!= null) evalNoteFilterParams.put("CarrierCode", this.carrierCode);
            if (this.orderBy != null) evalNoteFilterParams.put("OrderBy", this.orderBy);
            if (this.isPostOffice != null) evalNoteFilterParams.put("isPostOffice", String.valueOf(this.isPostOffice));
            if (this.orderNumber != null) evalNoteFilterParams.put("OrderNumber", this.orderNumber);
            // The literal placeholder "Tất cả" is sent as an empty PhoneNumber rather than as a
            // search term.
            if (this.phoneNumber != null) evalNoteFilterParams.put("PhoneNumber", this.phoneNumber.equals("Tất cả") ? "" : this.phoneNumber);
            if (this.customerName != null) evalNoteFilterParams.put("CustomerName", this.customerName);
            if (this.labelId > 0) evalNoteFilterParams.put("labelId", String.valueOf(labelId));
            if (this.orderDateFrom != 0) evalNoteFilterParams.put("orderDateFromTimestamp", String.valueOf(orderDateFrom));
            if (this.orderDateTo != 0) evalNoteFilterParams.put("orderDateToTimestamp", String.valueOf(orderDateTo));

            return createUserOrderApi()
                    .searchOrders(evalNoteFilterParams)
                    .subscribeOn(Schedulers.io())
                    .observeOn(mainThread());
        }

        public SellerOrderListRequest setCarrierCode(String carrierCode) {
            this.carrierCode = carrierCode;
            return this;
        }

        public SellerOrderListRequest setCustomerName(String customerName) {
            this.customerName = customerName;
            return this;
        }

        public SellerOrderListRequest setOrderDateTo(long dateTo){
            this.orderDateTo = dateTo;
            return this;
        }

        public SellerOrderListRequest setOrderDateFrom(long dateFrom){
            this.orderDateFrom = dateFrom;
            return this;
        }

        public SellerOrderListRequest setPageIndex(int page){
            this.pageIndex = page;
            return this;
        }

        public SellerOrderListRequest setLabelId(int id){
            this.labelId = id;
            return this;
        }

        public SellerOrderListRequest setOrderBy(String orderBy) {
            this.orderBy = orderBy;
            return this;
        }

        public SellerOrderListRequest setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
            return this;
        }

        public SellerOrderListRequest setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
            return this;
        }

        public SellerOrderListRequest setIsPostOffice(Boolean isPostOffice) {
            this.isPostOffice = isPostOffice;
            return this;
        }

        public SellerOrderListRequest setSalesOrderStatusFilter(int salesOrderStatusFilter) {
            this.salesOrderStatusFilter = salesOrderStatusFilter;
            return this;
        }

        public SellerOrderListRequest setPageSize(int pageSize) {
            this.pageSize = pageSize;
            return this;
        }
    }

    public static OrderNumberSearchRequest newOrderNumberSearchRequest() {
        return new OrderNumberSearchRequest();
    }

    /**
     * Its execute fetches the cancel reasons through getCancelReasons.
     */
    public static class OrderNumberSearchRequest {

        private String orderNumber;

        public OrderNumberSearchRequest() {

        }

        public Observable<SellerResultResponse> execute() {
            Map<String, String> evalNoteFilterParams = new HashMap<>();
            evalNoteFilterParams.put("OrderNumber", this.orderNumber);

            return createUserOrderApi()
                    .getCancelReasons()
                    .subscribeOn(Schedulers.io())
                    .observeOn(mainThread());
        }

        public OrderNumberSearchRequest setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
            return this;
        }
    }

    public static OrderDetailRequest newOrderDetailRequest() {
        return new OrderDetailRequest();
    }

    /**
     * Sends the stored order number to getSellerNotes and returns that response.
     */
    public static class OrderDetailRequest {

        private String orderNumber;

        public OrderDetailRequest() {

        }

        public Observable<SellerResultResponse> execute() {
            return createUserOrderApi()
                    .getSellerNotes(this.orderNumber)
                    .subscribeOn(Schedulers.io())
                    .observeOn(mainThread());
        }

        public OrderDetailRequest setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
            return this;
        }
    }

    public static OrderNoteRequest newOrderNoteRequest() {
        return new OrderNoteRequest();
    }

    /**
     * Adds a seller note to an order through a body map.
     */
    public static class OrderNoteRequest {
        private String orderNumber;
        private String note;

        public OrderNoteRequest() {

        }

        /**
         * Both entries are always put, even when null, and the order number goes under the key
         * order_id.
         */
        public Observable<SellerResultResponse> execute() {

            Map<String, String> evalNoteFilterParams = new HashMap<>();
            evalNoteFilterParams.put("order_id", this.orderNumber);
            evalNoteFilterParams.put("note", this.note);

            return createUserOrderApi()
                    .addSellerNote(evalNoteFilterParams)
                    .subscribeOn(Schedulers.io())
                    .observeOn(mainThread());
        }

        public OrderNoteRequest setNote(String note) {
            this.note = note;
            return this;
        }

        public OrderNoteRequest setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
            return this;
        }
    }

    public static OrderCodeRequest newOrderCodeRequest() {
        return new OrderCodeRequest();
    }

    /**
     * Requests shipment tracking logs for one order code.
     */
    public static class OrderCodeRequest {

        private String orderCode;

        public OrderCodeRequest() {

        }

        public Observable<SellerResultResponse> execute() {
            return createUserOrderApi()
                    .getShipmentTrackingLogs(this.orderCode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(mainThread());
        }

        public OrderCodeRequest setOrderCode(String orderCode) {
            this.orderCode = orderCode;
            return this;
        }
    }

    public static MergeOrderRequest newMergeOrderRequest() {
        return new MergeOrderRequest();
    }

    /**
     * Builds the body for merging several orders into one.
     */
    public static class MergeOrderRequest {

        /**
         * Integer flag sent as allow_check; it is 0 unless set.
         */
        private int allowCheck = 0;
        private String carrier;
        private int isDeclareValue;
        private Long differenceSellerSupportFee;
        private Boolean isValidate;
        private String note;
        private Boolean isPostOffice;


        private List<Long> orderIds;


        public MergeOrderRequest() {

        }

        /**
         * order_ids, allow_check, is_declare_value and use_allow_check_and_declare_value (always
         * true) are always in the body. note, carrier, difference_seller_support_fee, is_validate
         * and is_post_office are added only when non-null. Values here are a list, Booleans, a
         * Long and ints, so the map is typed Map<String, Object> rather than the String maps used
         * elsewhere.
         */
        public Observable<MergeOrdertRes> execute() {

            Map<String, Object> evalMergeOrderParams = new HashMap<>();
            evalMergeOrderParams.put("order_ids", orderIds);
            evalMergeOrderParams.put("use_allow_check_and_declare_value", true);

            if (this.note != null) evalMergeOrderParams.put("note", this.note);
            if (this.carrier != null) evalMergeOrderParams.put("carrier", this.carrier);
            if (this.differenceSellerSupportFee != null) evalMergeOrderParams.put("difference_seller_support_fee", this.differenceSellerSupportFee);
            if (this.isValidate != null) evalMergeOrderParams.put("is_validate", this.isValidate);
            if (this.isPostOffice != null) evalMergeOrderParams.put("is_post_office", this.isPostOffice);

            evalMergeOrderParams.put("allow_check", this.allowCheck);
            evalMergeOrderParams.put("is_declare_value", this.isDeclareValue);

            return createUserOrderApi()
                    .mergeOrder(evalMergeOrderParams)
                    .subscribeOn(Schedulers.io())
                    .observeOn(mainThread());
        }

        public MergeOrderRequest setAllowCheck(int allowCheck) {
            this.allowCheck = allowCheck;
            return this;
        }

        public MergeOrderRequest setCarrier(String carrier) {
            this.carrier = carrier;
            return this;
        }

        public MergeOrderRequest setIsDeclareValue(int isDeclareValue) {
            this.isDeclareValue = isDeclareValue;
            return this;
        }

        public MergeOrderRequest setDifferenceSellerSupportFee(Long differenceSellerSupportFee) {
            this.differenceSellerSupportFee = differenceSellerSupportFee;
            return this;
        }

        public MergeOrderRequest setIsValidate(Boolean isValidate) {
            this.isValidate = isValidate;
            return this;
        }

        public MergeOrderRequest setNote(String note) {
            this.note = note;
            return this;
        }

        public MergeOrderRequest setIsPostOffice(Boolean isPostOffice) {
            this.isPostOffice = isPostOffice;
            return this;
        }

        public MergeOrderRequest setOrderIds(List<Long> orderIds) {
            this.orderIds = orderIds;
            return this;
        }
    }

    public static OrderActionRequest newOrderActionRequest() {
        return new OrderActionRequest();
    }

    /**
     * Sends one order action to the endpoint chosen by the action's name.
     */
    public static class OrderActionRequest {

        /**
         * Public, and read only when no OrderAction was set, to build a placeholder action.
         */
        public int orderId = 0;
        private OrderAction action;

        public OrderActionRequest() {

        }

        /**
         * Compares getAction case-sensitively with Processing, Cancel, Splitting, POD and Delayed.
         * POD sends only the order id as path text, and the others send the whole OrderAction. Any
         * other name returns null instead of an Observable, so callers must check for null before
         * subscribing.
         */
        public Observable<SellerResultResponse> execute() {

            // When setAction was never called, a placeholder is built from orderId and two empty
            // strings. It reaches an endpoint only if its getAction matches one of the names
            // below.
            if (action == null) {
                action = new OrderAction(orderId, "", "");
            }

            if ("Processing".equals(action.getAction())) {
                return createUserOrderApi()
                        .confirmOrder(action)
                        .subscribeOn(Schedulers.io())
                        .observeOn(mainThread());
            } else if ("Cancel".equals(action.getAction())) {
                return createUserOrderApi()
                        .cancelOrder(action)
                        .subscribeOn(Schedulers.io())
                        .observeOn(mainThread());
            } else if ("Splitting".equals(action.getAction())) {
                return createUserOrderApi()
                        .splitOrder(action)
                        .subscribeOn(Schedulers.io())
                        .observeOn(mainThread());
            } else if ("POD".equals(action.getAction())) {
                return createUserOrderApi()
                        .getPodOrder(String.valueOf(action.getOrderId()))
                        .subscribeOn(Schedulers.io())
                        .observeOn(mainThread());
            }  else if ("Delayed".equals(action.getAction())) {
                return createUserOrderApi()
                        .delayOrder(action)
                        .subscribeOn(Schedulers.io())
                        .observeOn(mainThread());
            }

            return null;
        }

        public OrderActionRequest setAction(OrderAction action) {
            this.action = action;
            return this;
        }
    }
}
