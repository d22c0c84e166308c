package standin;

import static standin.SellerBackendServer.GSON;
import static standin.SellerBackendServer.failed;
import static standin.SellerBackendServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in endpoints for the seller's orders (com/garlano/seller/order: OrderApi and DropoffApi):
 * the list by status with paging and filters, detail, confirm, cancel with a reason, delay, split,
 * merge, the seller's notes, the shipment log, regions and post offices, the declared-value fee,
 * the pay-later policy and the notification popup flag. Orders are records in memory under the
 * JSON names of the app's Order model; each action changes them and adds to their shipment log,
 * so a cancelled order lists as cancelled afterwards. An order's labels are those the label
 * routes of ModuleEndpoints have stuck to it.
 */
class OrderEndpoints {
    static final int NEW = 2, PROCESSING = 3, SHIPPING = 6, COMPLETED = 8, DELAY = 12, CANCELLED = 13, SPLITTED = 15, MERGING = 19;
    private static final Map<Integer, String> STATUS_NAMES = new LinkedHashMap<>();
    static {
        STATUS_NAMES.put(0, "Tất cả");
        STATUS_NAMES.put(NEW, "Mới");
        STATUS_NAMES.put(PROCESSING, "Đang xử lý");
        STATUS_NAMES.put(SHIPPING, "Đang vận chuyển");
        STATUS_NAMES.put(DELAY, "Hoãn giao");
        STATUS_NAMES.put(COMPLETED, "Hoàn tất");
        STATUS_NAMES.put(CANCELLED, "Đã hủy");
        STATUS_NAMES.put(SPLITTED, "Đã tách");
        STATUS_NAMES.put(MERGING, "Đã gộp");
    }
    private static final String[][] REASONS = {{"OUT_OF_STOCK", "Hết hàng"}, {"BUYER_ASKED", "Người mua yêu cầu hủy"},
            {"WRONG_PRICE", "Sai giá sản phẩm"}};
    private static final String[][] CARRIERS = {{"ecom_shipping_ghn", "GHN"}, {"ecom_shipping_vnpt", "VNPT"}};
    private static final long DAY = 86400L;

    /** The orders, by id, in the order they were made. */
    private final Map<Long, JsonObject> orders = new LinkedHashMap<>();
    private final Map<Long, JsonArray> notes = new HashMap<>();
    private final Map<Long, JsonArray> logs = new HashMap<>();
    private final Map<String, Boolean> popupShown = new HashMap<>();
    private long nextId = 1000;
    private int nextNoteId = 1;
    private final SellerBackendServer server;

    private OrderEndpoints(SellerBackendServer server) {
        this.server = server;
    }

    static void register(SellerBackendServer server) {
        OrderEndpoints o = new OrderEndpoints(server);
        o.seed();
        server.route("GET", "v1/SalesOrder/init", call -> ok(o.filterOptions(call)));
        server.route("POST", "v1/SalesOrder/search", call -> o.search(call));
        server.route("GET", "v1/SalesOrder/detail/ordernumber/*", call -> ok(o.byNumber(call, last(call))));
        server.route("GET", "v1/SalesOrder/detail/*", call -> ok(o.byId(call, last(call))));
        server.route("POST", "v1/SalesOrder/confirmorder", call -> o.act(call, "Processing"));
        server.route("POST", "v1/SalesOrder/cancelorder", call -> o.act(call, "Cancel"));
        server.route("POST", "v1/SalesOrder/delayorder", call -> o.act(call, "Delayed"));
        server.route("POST", "v1/SalesOrder/splitorder", call -> o.split(call));
        server.route("GET", "v1/SalesOrder/podorder/*", call -> {
            JsonObject order = o.byId(call, last(call));
            order.addProperty("canPOD", false);
            o.log(order, "Đã yêu cầu lấy hàng");
            return ok(true);
        });
        server.route("GET", "v1/SalesOrder/getsogroup/*", call -> o.group(call));
        server.route("POST", "v1/SalesOrder/mergeorder", call -> o.merge(call));
        server.route("POST", "v1/SalesOrder/addsellernote", call -> o.addNote(call));
        server.route("GET", "v1/SalesOrder/getsellernotes/*", call -> ok(o.notes.getOrDefault(o.byNumber(call, last(call)).get("id").getAsLong(), new JsonArray())));
        server.route("GET", "v1/SalesOrder/getshipmenttrackinglogs/*", call -> ok(o.logs.getOrDefault(o.byNumber(call, last(call)).get("id").getAsLong(), new JsonArray())));
        server.route("GET", "v1/SalesOrder/reason/cancel", call -> {
            call.user();
            JsonArray reasons = new JsonArray();
            for (String[] r : REASONS) reasons.add(pair("code", r[0], "name", r[1]));
            return ok(reasons);
        });
        server.route("GET", "v1/SalesOrder/template-paylater-confirm", call -> {
            call.user();
            JsonObject policy = new JsonObject();
            policy.addProperty("title", "Chính sách trả sau");
            policy.addProperty("content", "<p>Đơn trả sau được thanh toán cho shop sau khi người mua nhận hàng.</p>");
            policy.addProperty("note", "Xác nhận đơn nghĩa là shop đồng ý với chính sách này.");
            return ok(policy);
        });
        server.route("GET", "v1/Notify/GetNotifyPopup", call -> {
            call.user();
            JsonObject popup = new JsonObject();
            popup.addProperty("isShowPopup", o.popupShown.getOrDefault(call.param("DeviceId"), true));
            popup.addProperty("title", "Bật thông báo");
            popup.addProperty("subText", "Bật thông báo để không bỏ lỡ đơn hàng mới.");
            return ok(popup);
        });
        server.route("POST", "v1/Notify/SetNotifyPopup", call -> {
            call.user();
            o.popupShown.put(call.param("DeviceId"), Boolean.parseBoolean(call.param("isShowPopup")));
            return ok(true);
        });
        server.route("GET", "dropoff/getregion", call -> ok(o.regions()));
        server.route("GET", "dropoff/getpostoffices", call -> ok(o.postOffices(call)));
        server.route("GET", "salesorder/getdeclareprice/*", call -> {
            JsonObject order = o.byId(call, last(call));
            // 0.5% of the order's value, the fee for declaring it
            return ok(Math.round(order.get("totalAmount").getAsDouble() * 0.005));
        });
        server.route("GET", "order-detail/*", call -> {
            JsonObject order = o.byNumber(call, last(call)), chat = new JsonObject();
            chat.addProperty("orderId", order.get("id").getAsLong());
            chat.addProperty("orderNumber", order.get("orderNumber").getAsString());
            chat.addProperty("buyerName", order.get("buyerName").getAsString());
            return ok(chat);
        });
    }

    private static String last(SellerBackendServer.Call call) {
        return call.path.substring(call.path.lastIndexOf('/') + 1);
    }

    private static JsonObject pair(String k1, Object v1, String k2, Object v2) {
        JsonObject o = new JsonObject();
        o.add(k1, GSON.toJsonTree(v1));
        o.add(k2, GSON.toJsonTree(v2));
        return o;
    }

    /**
     * The seller's orders to start with: two new ones of one buyer by two carriers (to merge), one of two products
     * paid later (to split, and confirmed only with the pay-later policy accepted), and one of each
     * later status.
     */
    private void seed() {
        long now = System.currentTimeMillis() / 1000;
        add("Nguyễn Văn An", "0912345678", NEW, now - 2 * 3600, "ecom_shipping_ghn", product(1, "Áo thun", 120000, 1));
        add("Nguyễn Văn An", "0912345678", NEW, now - 3 * 3600, "ecom_shipping_vnpt", product(2, "Quần jean", 350000, 1))
                .addProperty("note", "Giao giờ hành chính, gọi trước khi giao 30 phút");
        JsonObject payLater = add("Trần Thị Bình", "0987654321", NEW, now - 5 * 3600, "ecom_shipping_vnpt", product(3, "Giày thể thao", 560000, 1), product(4, "Tất cổ ngắn", 30000, 2));
        payLater.addProperty("paymentMethodName", "Trả sau");
        payLater.addProperty("isShowConfirmPaylater", true);
        // Carried by a Grab driver, whose card and tracking page the order shows
        JsonObject grab = add("Lê Văn Cường", "0909000111", PROCESSING, now - 2 * DAY, "ecom_shipping_ghn", product(5, "Mũ lưỡi trai", 90000, 1));
        JsonObject driver = new JsonObject();
        driver.addProperty("salesOrderId", grab.get("id").getAsString());
        driver.addProperty("driverName", "Phan Văn Tài");
        driver.addProperty("driverPhone", "0901234567");
        driver.addProperty("driverLicensePlate", "59X1-123.45");
        driver.addProperty("linkTrackingCarrier", "https://tracking.example/grab/" + grab.get("trackingNumber").getAsString());
        grab.add("shipment", driver);
        grab.addProperty("isDisplayDriverInfo", true);
        add("Phạm Thị Dung", "0933222111", SHIPPING, now - 3 * DAY, "ecom_shipping_vnpt", product(6, "Balo", 420000, 1));
        add("Hoàng Văn Em", "0944555666", COMPLETED, now - 10 * DAY, "ecom_shipping_ghn", product(7, "Ví da", 250000, 1));
        add("Vũ Thị Giang", "0977888999", CANCELLED, now - 6 * DAY, "ecom_shipping_ghn", product(8, "Khăn choàng", 150000, 1));
        for (int i = 0; i < 5; i++) {
            add("Đỗ Văn Hải", "0966000" + (100 + i), COMPLETED, now - (20 + i) * DAY, "ecom_shipping_vnpt", product(9 + i, "Sổ tay", 45000, 1 + i));
        }
    }

    private JsonObject product(long id, String name, double price, int quantity) {
        JsonObject p = new JsonObject();
        p.addProperty("id", id);
        p.addProperty("name", name);
        p.addProperty("productName", name);
        p.addProperty("price", price);
        p.addProperty("quantityNum", quantity);
        p.addProperty("quantity", String.valueOf(quantity));
        p.addProperty("subTotal", (int) (price * quantity));
        p.addProperty("thumnail", "");
        p.addProperty("stockAvailability", true);
        return p;
    }

    private JsonObject add(String buyer, String phone, int status, long orderDate, String carrier, JsonObject... products) {
        long id = nextId++;
        JsonObject order = new JsonObject();
        order.addProperty("id", id);
        order.addProperty("orderNumber", String.valueOf(20240000 + id));
        order.addProperty("buyerName", buyer);
        order.addProperty("buyerPhone", phone);
        order.addProperty("shippingContactPhone", phone);
        order.addProperty("buyerAddress", "12 Demo Street, Demo City");
        order.addProperty("receiverName", buyer);
        order.addProperty("receiverFullAddress", "12 Demo Street, Demo City");
        order.addProperty("orderDateTimestamp", orderDate);
        order.addProperty("carrierCode", carrier);
        order.addProperty("carrierName", carrierName(carrier));
        order.addProperty("trackingNumber", "TN" + id);
        order.addProperty("paymentMethod", 1);
        order.addProperty("paymentMethodName", "COD");
        order.add("badgesDisplay", new JsonArray());
        order.add("smartLabels", new JsonArray());
        order.addProperty("note", "");
        order.addProperty("isPostOffice", false);
        // GHN takes parcels dropped off at its post offices
        order.addProperty("isDop", "ecom_shipping_ghn".equals(carrier));
        order.addProperty("doCarrier", carrier);
        setProducts(order, products);
        setStatus(order, status);
        orders.put(id, order);
        log(order, STATUS_NAMES.get(status));
        return order;
    }

    private static String carrierName(String code) {
        for (String[] c : CARRIERS) if (c[0].equals(code)) return c[1];
        return code;
    }

    private static String carrierCode(String name) {
        for (String[] c : CARRIERS) if (c[1].equals(name)) return c[0];
        return name;
    }

    private static void setProducts(JsonObject order, JsonObject... products) {
        JsonArray list = new JsonArray();
        double total = 0;
        for (JsonObject p : products) {
            list.add(p);
            total += p.get("price").getAsDouble() * p.get("quantityNum").getAsInt();
        }
        order.add("products", list);
        order.add("rowDetailItems", list.deepCopy());
        order.addProperty("subTotal", total);
        order.addProperty("totalAmount", total);
        order.addProperty("totalAmountBuyer", total);
        // The payment fee the seller pays on the order: 2% of its value
        JsonObject fee = new JsonObject();
        fee.addProperty("feeName", "Phí thanh toán");
        fee.addProperty("feeValue", Math.round(total * 0.02));
        fee.addProperty("isHidden", false);
        JsonArray fees = new JsonArray();
        fees.add(fee);
        order.add("shippingFees", fees);
    }

    /** The status and what it lets the seller do: confirm and delay a new order, cancel until it ships. */
    private static void setStatus(JsonObject order, int status) {
        order.addProperty("orderStatus", status);
        order.addProperty("orderStatusName", STATUS_NAMES.get(status));
        boolean open = status == NEW || status == DELAY;
        order.addProperty("canProcess", open);
        order.addProperty("canAction", open);
        order.addProperty("canCancel", open || status == PROCESSING);
        order.addProperty("canDelay", status == NEW);
        order.addProperty("canSplit", status == NEW && order.getAsJsonArray("products").size() > 1);
        order.addProperty("isEnableDeclarePrice", open);
        if (open) order.addProperty("confirmTimeTimestamp", order.get("orderDateTimestamp").getAsLong() + 2 * DAY);
        else order.addProperty("confirmTimeTimestamp", 0);
    }

    void log(JsonObject order, String what) {
        long id = order.get("id").getAsLong();
        JsonArray log = logs.computeIfAbsent(id, k -> new JsonArray());
        JsonObject entry = new JsonObject();
        entry.addProperty("id", log.size() + 1);
        entry.addProperty("salesOrderId", id);
        entry.addProperty("deliveryStatus", order.get("orderStatus").getAsInt());
        entry.addProperty("deliveryStatusName", what);
        entry.addProperty("comment", what);
        entry.addProperty("deliveryStatusDate", String.valueOf(System.currentTimeMillis() / 1000));
        log.add(entry);
    }

    private JsonObject byId(SellerBackendServer.Call call, String id) {
        call.user();
        JsonObject order = null;
        try {
            order = orders.get(Long.parseLong(id));
        } catch (NumberFormatException ignored) {
        }
        if (order == null) throw new SellerBackendServer.Status(404, "No order " + id);
        return labelled(order);
    }

    private JsonObject byNumber(SellerBackendServer.Call call, String number) {
        call.user();
        for (JsonObject order : orders.values()) {
            if (order.get("orderNumber").getAsString().equals(number)) return labelled(order);
        }
        return byId(call, number);
    }

    /** The order with the labels stuck to it, as the label endpoints (ModuleEndpoints) keep them. */
    private JsonObject labelled(JsonObject order) {
        ModuleEndpoints labels = ModuleEndpoints.SERVING.get(server);
        if (labels != null) order.add("smartLabels", labels.list(order.get("id").getAsString()));
        return order;
    }

    private JsonObject filterOptions(SellerBackendServer.Call call) {
        call.user();
        JsonObject options = new JsonObject();
        JsonArray statuses = new JsonArray(), carriers = new JsonArray(), posts = new JsonArray(), orderBy = new JsonArray();
        for (Map.Entry<Integer, String> s : STATUS_NAMES.entrySet()) statuses.add(pair("display", s.getValue(), "statusId", s.getKey()));
        carriers.add(pair("display", "Tất cả", "value", "ALL"));
        for (String[] c : CARRIERS) carriers.add(pair("display", c[1], "value", c[0]));
        posts.add(pair("key", null, "value", "Tất cả"));
        posts.add(pair("key", true, "value", "Gửi tại bưu cục"));
        posts.add(pair("key", false, "value", "Lấy tại shop"));
        orderBy.add(pair("display", "Mới nhất", "value", "OrderDate-DESC"));
        orderBy.add(pair("display", "Cũ nhất", "value", "OrderDate-ASC"));
        options.add("orderStatus", statuses);
        options.add("carriers", carriers);
        // The label section starts with "all labels" (id 0, the filter's default option)
        JsonArray labels = new JsonArray();
        JsonObject all = pair("id", 0, "name", "Tất cả");
        all.addProperty("color", "");
        labels.add(all);
        options.add("smartLabels", labels);
        options.add("isPostOffices", posts);
        options.add("orderBy", orderBy);
        options.addProperty("warningMessage", "");
        return options;
    }

    /** A page of the orders that pass the filter; totalRecords counts them all. */
    private JsonObject search(SellerBackendServer.Call call) {
        call.user();
        int status = intParam(call, "SalesOrderStatusFilter", 0);
        int page = Math.max(1, intParam(call, "PageIndex", 1));
        int size = intParam(call, "PageSize", 10);
        if (size <= 0) size = 10;
        String carrier = call.param("CarrierCode"), phone = call.param("PhoneNumber"), number = call.param("OrderNumber");
        String post = call.param("isPostOffice");
        long from = longParam(call, "orderDateFromTimestamp"), to = longParam(call, "orderDateToTimestamp");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject order : orders.values()) {
            if (status != 0 && order.get("orderStatus").getAsInt() != status) continue;
            if (!carrier.isEmpty() && !carrier.equals("ALL") && !carrier.equals(order.get("carrierCode").getAsString())) continue;
            if (!phone.isEmpty() && !order.get("buyerPhone").getAsString().contains(phone)) continue;
            if (!number.isEmpty() && !order.get("orderNumber").getAsString().equals(number)) continue;
            if (!post.isEmpty() && Boolean.parseBoolean(post) != (order.has("isPostOffice") && order.get("isPostOffice").getAsBoolean())) continue;
            long date = order.get("orderDateTimestamp").getAsLong();
            if (from != 0 && date < from) continue;
            if (to != 0 && date > to) continue;
            found.add(order);
        }
        boolean oldestFirst = call.param("OrderBy").endsWith("-ASC");
        found.sort((a, b) -> Long.compare(a.get("orderDateTimestamp").getAsLong(), b.get("orderDateTimestamp").getAsLong()) * (oldestFirst ? 1 : -1));
        JsonArray pageOrders = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) pageOrders.add(labelled(found.get(i)));
        JsonObject reply = ok(pageOrders);
        reply.addProperty("totalRecords", found.size());
        return reply;
    }

    private static int intParam(SellerBackendServer.Call call, String key, int otherwise) {
        try {
            return Integer.parseInt(call.param(key));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static long longParam(SellerBackendServer.Call call, String key) {
        try {
            return Long.parseLong(call.param(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Confirm, cancel or delay, as OrderAction posts it; an action the status doesn't allow fails. */
    private JsonObject act(SellerBackendServer.Call call, String action) {
        JsonObject order = byId(call, call.param("order_id"));
        int status = order.get("orderStatus").getAsInt();
        switch (action) {
            case "Processing":
                if (!order.get("canProcess").getAsBoolean()) return failed(400, "Đơn hàng không thể xác nhận");
                if (order.has("isShowConfirmPaylater") && !Boolean.parseBoolean(call.param("is_confirm_paylater"))) {
                    return failed(400, "Đơn trả sau: cần đồng ý chính sách trước khi xác nhận");
                }
                if (call.params.containsKey("is_post_office") && !call.param("is_post_office").isEmpty()) {
                    order.addProperty("isPostOffice", Boolean.parseBoolean(call.param("is_post_office")));
                }
                order.addProperty("allowCheckOrder", "1".equals(call.param("allow_check")));
                order.addProperty("isDeclareValue", "1".equals(call.param("is_declare_value")));
                setStatus(order, PROCESSING);
                break;
            case "Cancel":
                if (!order.get("canCancel").getAsBoolean()) return failed(400, "Đơn hàng không thể hủy");
                String reason = call.param("reason");
                if (reason.isEmpty()) return failed(400, "Chọn lý do hủy đơn");
                order.addProperty("reasonCancel", reason);
                order.addProperty("cancelReasonCode", call.param("change_code"));
                order.addProperty("canceledDateTimestamp", System.currentTimeMillis() / 1000);
                setStatus(order, CANCELLED);
                break;
            default:
                if (!order.get("canDelay").getAsBoolean()) return failed(400, "Đơn hàng không thể hoãn");
                long to = longParam(call, "delay_date");
                if (to <= order.get("orderDateTimestamp").getAsLong()) return failed(400, "Ngày hoãn không hợp lệ");
                order.addProperty("delayToDateTimestamp", to);
                order.addProperty("delayDateTimestamp", System.currentTimeMillis() / 1000);
                order.addProperty("reasonDelay", call.param("note"));
                setStatus(order, DELAY);
                break;
        }
        log(order, STATUS_NAMES.get(order.get("orderStatus").getAsInt()));
        return ok(true);
    }

    /** The ticked products move to a new order of the same buyer; at least one stays. */
    private JsonObject split(SellerBackendServer.Call call) {
        JsonObject order = byId(call, call.param("order_id"));
        if (!order.get("canSplit").getAsBoolean()) return failed(400, "Đơn hàng không thể tách");
        JsonElement ids = call.body == null ? null : call.body.getAsJsonObject().get("product_split_ids");
        List<Long> moving = new ArrayList<>();
        if (ids != null && ids.isJsonArray()) for (JsonElement e : ids.getAsJsonArray()) moving.add(e.getAsLong());
        List<JsonObject> stay = new ArrayList<>(), go = new ArrayList<>();
        for (JsonElement p : order.getAsJsonArray("products")) {
            (moving.contains(p.getAsJsonObject().get("id").getAsLong()) ? go : stay).add(p.getAsJsonObject());
        }
        if (go.isEmpty() || stay.isEmpty()) return failed(400, "Chọn ít nhất một sản phẩm để tách, và để lại ít nhất một");
        setProducts(order, stay.toArray(new JsonObject[0]));
        setStatus(order, NEW);
        JsonObject split = add(order.get("buyerName").getAsString(), order.get("buyerPhone").getAsString(), NEW,
                order.get("orderDateTimestamp").getAsLong(), order.get("carrierCode").getAsString(), go.toArray(new JsonObject[0]));
        log(order, STATUS_NAMES.get(SPLITTED) + " → " + split.get("orderNumber").getAsString());
        return ok(true);
    }

    /** The new orders of this order's buyer that can be merged with it, this one first; none when it stands alone. */
    private JsonObject group(SellerBackendServer.Call call) {
        JsonObject order = byId(call, last(call));
        JsonArray group = new JsonArray();
        group.add(order);
        for (JsonObject other : orders.values()) {
            if (other != order && other.get("orderStatus").getAsInt() == NEW
                    && other.get("buyerPhone").getAsString().equals(order.get("buyerPhone").getAsString())) {
                group.add(other);
            }
        }
        if (group.size() == 1) group = new JsonArray();
        JsonObject result = new JsonObject();
        result.add("salesOrders", group);
        result.addProperty("totalRecord", group.size());
        result.addProperty("note", order.get("note").getAsString());
        result.addProperty("message", group.size() > 1 ? "Có " + group.size() + " đơn hàng có thể gộp" : "");
        result.addProperty("shippingContactAddress", order.get("buyerAddress").getAsString());
        result.addProperty("shippingContactPhone", order.get("buyerPhone").getAsString());
        result.addProperty("shippingContactName", order.get("buyerName").getAsString());
        // One carrier for the group only when its orders share it; else each order keeps its own
        String carrierName = order.get("carrierName").getAsString(), carrierCode = order.get("carrierCode").getAsString();
        for (JsonElement other : group) {
            if (!other.getAsJsonObject().get("carrierCode").getAsString().equals(carrierCode)) carrierName = carrierCode = "";
        }
        result.addProperty("carrierName", carrierName);
        result.addProperty("carrierCode", carrierCode);
        return ok(result);
    }

    /** The orders' products join the first, which is confirmed; the others are closed as merged. */
    private JsonObject merge(SellerBackendServer.Call call) {
        call.user();
        JsonElement ids = call.body == null ? null : call.body.getAsJsonObject().get("order_ids");
        List<JsonObject> merging = new ArrayList<>();
        if (ids != null && ids.isJsonArray()) for (JsonElement e : ids.getAsJsonArray()) merging.add(byId(call, e.getAsString()));
        if (merging.size() < 2) return failed(400, "Chọn ít nhất hai đơn hàng để gộp");
        for (JsonObject o : merging) {
            if (o.get("orderStatus").getAsInt() != NEW) return failed(400, "Chỉ gộp được đơn hàng mới");
        }
        JsonObject first = merging.get(0);
        List<JsonObject> products = new ArrayList<>();
        for (JsonObject o : merging) for (JsonElement p : o.getAsJsonArray("products")) products.add(p.getAsJsonObject());
        setProducts(first, products.toArray(new JsonObject[0]));
        if (!call.param("note").isEmpty()) first.addProperty("note", call.param("note"));
        if (!call.param("carrier").isEmpty()) {
            // The merge page sends the carrier's name, as its carrier dialog lists them
            String carrier = carrierCode(call.param("carrier"));
            first.addProperty("carrierCode", carrier);
            first.addProperty("carrierName", carrierName(carrier));
        }
        setStatus(first, PROCESSING);
        log(first, STATUS_NAMES.get(PROCESSING));
        for (JsonObject o : merging.subList(1, merging.size())) {
            setStatus(o, MERGING);
            log(o, STATUS_NAMES.get(MERGING) + " → " + first.get("orderNumber").getAsString());
        }
        JsonObject result = new JsonObject();
        result.addProperty("is_success", true);
        result.addProperty("is_difference_fee", false);
        result.addProperty("difference_seller_support_fee", 0);
        result.addProperty("warning_message", "");
        return ok(result);
    }

    private JsonObject addNote(SellerBackendServer.Call call) {
        String user = call.user();
        JsonObject order = byNumber(call, call.param("order_id"));
        String text = call.param("note");
        if (text.isEmpty()) return failed(400, "Nhập ghi chú");
        JsonObject note = new JsonObject();
        note.addProperty("id", nextNoteId++);
        note.addProperty("note", text);
        note.addProperty("noteType", 1);
        note.addProperty("fullName", user);
        note.addProperty("userName", user);
        note.addProperty("createdDate", String.valueOf(System.currentTimeMillis() / 1000));
        note.addProperty("salesOrderId", order.get("id").getAsLong());
        JsonArray list = notes.computeIfAbsent(order.get("id").getAsLong(), k -> new JsonArray());
        list.add(note);
        return ok(note);
    }

    private JsonArray regions() {
        JsonArray regions = new JsonArray();
        for (String[] r : Arrays.asList(new String[]{"1", "Hồ Chí Minh"}, new String[]{"2", "Hà Nội"})) {
            regions.add(pair("id", Long.parseLong(r[0]), "name", r[1]));
        }
        return regions;
    }

    private JsonArray postOffices(SellerBackendServer.Call call) {
        long region = longParam(call, "regionId");
        JsonArray offices = new JsonArray();
        String city = region == 2 ? "Hà Nội" : "Hồ Chí Minh";
        for (int i = 1; i <= 2; i++) {
            JsonObject office = pair("id", region * 100 + i, "name", "Bưu cục " + city + " " + i);
            office.addProperty("address", i + " Đường Bưu Điện, " + city);
            offices.add(office);
        }
        return offices;
    }
}
