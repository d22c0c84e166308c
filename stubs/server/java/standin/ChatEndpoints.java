package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in endpoints of the chat service's HTTP side (ChatManager of the chat part): the chat shop
 * id of the signed-in seller, the vouchers a seller creates in a conversation and the pictures sent
 * into a chat (mob/upload/image, served back at the url it answers), kept in memory; and the two
 * lists the chat's panels read: the shop's listed products as the marketplace search serves them
 * (app/products) and a buyer's orders with the shop (seller/list/order), both seeded below.
 * The messages themselves go through the local XMPP server (stubs/start/prosody).
 */
class ChatEndpoints {
    private final SellerBackendServer server;
    private final List<JsonObject> vouchers = new ArrayList<>();
    /** Stored chat pictures: name -> the bytes uploaded. */
    private final Map<String, byte[]> pictures = new HashMap<>();

    /** The shop's listed products in the marketplace search: id, name, price, final price. */
    private static final Object[][] LISTED = {
            {5001, "Áo thun cotton basic", 189000, 159000}, {5002, "Áo sơ mi oxford", 329000, 299000},
            {5003, "Quần jean slim", 459000, 399000},
    };
    /** The buyers' orders with the shop: buyer, order number, status, status label, product, price, quantity. */
    private static final Object[][] ORDERS = {
            {"7000001", "ORD240301", "2", "Mới", 5001, 159000, 2}, {"7000001", "ORD240215", "8", "Hoàn tất", 5003, 399000, 1},
            {"7000002", "ORD240220", "6", "Đang vận chuyển", 5002, 299000, 1},
    };

    private ChatEndpoints(SellerBackendServer server) {
        this.server = server;
    }

    static void register(SellerBackendServer server) {
        ChatEndpoints e = new ChatEndpoints(server);
        // ChatManager.getShopId: seller/sync/shop/<the seller's user name>
        String seller = server.account.get("username").getAsString();
        server.route("GET", "seller/sync/shop/" + seller, call -> e.shopId());
        // the profile names a signed-in seller by the numeric id (SignInEndpoints.sendoId)
        server.route("GET", "seller/sync/shop/" + SignInEndpoints.sendoId(seller), call -> e.shopId());
        server.route("GET", "chat/v7/user/status", e::userStatus);
        server.route("POST", "seller/voucher", e::createVoucher);
        server.route("POST", "mob/upload/image", e::uploadImage);
        server.route("GET", "app/products", e::listedProducts);
        server.route("GET", "seller/list/order/*", e::buyerOrders);
        server.route("GET", "chat-images/*", call -> {
            byte[] picture = e.pictures.get(call.path.substring(call.path.lastIndexOf('/') + 1));
            if (picture == null) throw new SellerBackendServer.Status(404, "No picture " + call.path);
            return picture;
        });
    }

    /** The chat service's reply: status 200 and the result. */
    private JsonObject answer(com.google.gson.JsonElement result) {
        JsonObject reply = new JsonObject();
        reply.add("status", status(200));
        reply.add("result", result);
        return reply;
    }

    private JsonObject status(int code) {
        JsonObject status = new JsonObject();
        status.addProperty("code", code);
        return status;
    }

    private Object shopId() {
        JsonObject reply = new JsonObject(), result = new JsonObject();
        result.addProperty("shop_id", server.account.getAsJsonObject("shop").get("id").getAsInt());
        reply.add("status", status(200));
        reply.add("result", result);
        return reply;
    }

    /** ChatManager.createVoucher: a voucher of the seller's shop, with a new code. */
    private Object createVoucher(SellerBackendServer.Call call) {
        String shopId = call.param("shop_id");
        if (!shopId.equals(server.account.getAsJsonObject("shop").get("id").getAsString())) {
            throw new SellerBackendServer.Status(403, "Not the seller's shop");
        }
        long discount = Long.parseLong(call.param("discount_price"));
        int days = Integer.parseInt(call.param("use_day"));
        if (discount <= 0 || days <= 0) throw new SellerBackendServer.Status(400, "The voucher needs a value and a duration");
        JsonObject voucher = new JsonObject();
        voucher.addProperty("VoucherId", String.valueOf(vouchers.size() + 1));
        voucher.addProperty("Code", "SHOP" + SellerBackendServer.newCode(8).toUpperCase());
        voucher.addProperty("VoucherValue", String.valueOf(discount));
        // the date and time the dialogs parse (yyyy-MM-dd'T'HH:mm:ss)
        voucher.addProperty("ExpireDate", java.time.LocalDateTime.now().plusDays(days).format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")));
        voucher.addProperty("MinOrderAmount", call.param("min_order_amount"));
        voucher.addProperty("shop_id", shopId);
        vouchers.add(voucher);
        return answer(voucher);
    }

    /**
     * The chat's picture upload (ChatDetailPresenterImpl): keeps the multipart part
     * "file_to_upload" and answers {"data": the url that serves it}.
     */
    private Object uploadImage(SellerBackendServer.Call call) {
        byte[] picture = call.part("file_to_upload");
        if (picture == null) throw new SellerBackendServer.Status(400, "No file_to_upload");
        String name = (pictures.size() + 1) + ".jpg";
        pictures.put(name, picture);
        JsonObject reply = new JsonObject();
        reply.addProperty("data", server.url() + "/chat-images/" + name);
        return reply;
    }

    private String sellerShop() {
        return server.account.getAsJsonObject("shop").get("id").getAsString();
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** ChatManager.getShopProducts: a page (p from 1, s a page) of the shop admin_id's products whose name holds q. */
    private Object listedProducts(SellerBackendServer.Call call) {
        JsonArray page = new JsonArray();
        int size = Math.max(1, number(call.param("s"), 15)), skip = (Math.max(1, number(call.param("p"), 1)) - 1) * size;
        String q = call.param("q").toLowerCase();
        if (call.param("admin_id").equals(sellerShop())) {
            for (Object[] listed : LISTED) {
                if (!String.valueOf(listed[1]).toLowerCase().contains(q) || skip-- > 0 || page.size() == size) continue;
                JsonObject product = new JsonObject();
                product.addProperty("product_id", (Integer) listed[0]);
                product.addProperty("name", (String) listed[1]);
                product.addProperty("price", (Integer) listed[2]);
                product.addProperty("final_price", (Integer) listed[3]);
                product.addProperty("img_url", server.url() + "/chat-images/product-" + listed[0] + ".jpg");
                product.addProperty("shop_id", number(sellerShop(), 0));
                product.addProperty("admin_id", number(sellerShop(), 0));
                product.addProperty("shop_name", server.account.getAsJsonObject("shop").get("name").getAsString());
                page.add(product);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("data", page);
        return reply;
    }

    /** ChatManager.getChatOrder: a page (from 0, limit a page) of buyer_id's orders with the shop shop_id. */
    private Object buyerOrders(SellerBackendServer.Call call) {
        JsonArray orders = new JsonArray();
        int limit = Math.max(1, number(call.param("limit"), 30)), skip = Math.max(0, number(call.param("page"), 0)) * limit;
        for (Object[] order : ORDERS) {
            if (!call.param("shop_id").equals(sellerShop()) || !order[0].equals(call.param("buyer_id")) || skip-- > 0 || orders.size() == limit) continue;
            JsonObject item = new JsonObject(), found = new JsonObject();
            for (Object[] listed : LISTED) {
                if (!listed[0].equals(order[4])) continue;
                item.addProperty("Product_id", String.valueOf(listed[0]));
                item.addProperty("Name", (String) listed[1]);
            }
            item.addProperty("Final_price", String.valueOf(order[5]));
            item.addProperty("Image_url", server.url() + "/chat-images/product-" + order[4] + ".jpg");
            item.addProperty("Qty_ordered", (Integer) order[6]);
            JsonArray items = new JsonArray();
            items.add(item);
            found.addProperty("Increment_id", (String) order[1]);
            found.addProperty("Status", (String) order[2]);
            found.addProperty("Status_label", (String) order[3]);
            found.addProperty("Created_at", LocalDate.now().minusDays(orders.size() + 1L).toString());
            found.addProperty("Updated_at", LocalDate.now().toString());
            found.add("Item", items);
            orders.add(found);
        }
        return answer(orders);
    }

    /**
     * ChatManager.getChatStatus: each user_id (comma separated) is "available" while it holds a
     * signed-in session here (its user name or numeric id), else "unavailable"; no access time is known.
     */
    private Object userStatus(SellerBackendServer.Call call) {
        JsonArray statuses = new JsonArray();
        for (String user : call.param("user_id").split(",")) {
            if (user.trim().isEmpty()) continue;
            boolean signedIn = false;
            for (String name : server.tokens.values()) {
                signedIn |= name.equals(user.trim()) || String.valueOf(SignInEndpoints.sendoId(name)).equals(user.trim());
            }
            JsonObject status = new JsonObject();
            status.addProperty("user_id", user.trim());
            status.addProperty("status", signedIn ? "available" : "unavailable");
            status.addProperty("last_access_time", 0);
            statuses.add(status);
        }
        JsonObject result = new JsonObject();
        result.add("data", statuses);
        return answer(result);
    }
}
