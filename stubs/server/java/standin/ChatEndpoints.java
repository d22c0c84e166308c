package standin;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in endpoints of the chat service's HTTP side (ChatManager of the chat part): the chat shop
 * id of the signed-in seller and the vouchers a seller creates in a conversation, kept in memory.
 * The messages themselves go through the local XMPP server (stubs/start/prosody).
 */
class ChatEndpoints {
    private final SellerBackendServer server;
    private final List<JsonObject> vouchers = new ArrayList<>();

    private ChatEndpoints(SellerBackendServer server) {
        this.server = server;
    }

    static void register(SellerBackendServer server) {
        ChatEndpoints e = new ChatEndpoints(server);
        // ChatManager.getShopId: seller/sync/shop/<the seller's user name>
        server.route("GET", "seller/sync/shop/" + server.account.get("username").getAsString(), call -> e.shopId());
        server.route("POST", "seller/voucher", e::createVoucher);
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
        voucher.addProperty("ExpireDate", LocalDate.now().plusDays(days).toString());
        voucher.addProperty("MinOrderAmount", call.param("min_order_amount"));
        voucher.addProperty("shop_id", shopId);
        vouchers.add(voucher);
        JsonObject reply = new JsonObject();
        reply.add("status", status(200));
        reply.add("result", voucher);
        return reply;
    }
}
