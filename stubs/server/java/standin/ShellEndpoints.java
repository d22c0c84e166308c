package standin;

import static standin.SellerBackendServer.failed;
import static standin.SellerBackendServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in endpoints of the main shell: the notification centre (the list of a category, paged;
 * the unread counts; marking one read) and the notification settings. Each shop's notifications
 * and settings live in memory; a shop starts with one notification a category, and what is marked
 * read or saved is what is read back.
 */
class ShellEndpoints {
    /** The categories (interestType) with the NotiCountModel name of their count. */
    private static final String[][] CATEGORIES = {
            {"order", "countOrder"}, {"shop_update", "countShopUpdate"}, {"buyer_update", "countBuyerUpdate"},
            {"event", "countEvent"}, {"news", "countNews"}};

    private final Map<String, List<JsonObject>> notifications = new HashMap<>();
    private final Map<String, JsonObject> settings = new HashMap<>();

    static void register(SellerBackendServer server) {
        ShellEndpoints shell = new ShellEndpoints();
        server.route("POST", "v1/Notify/GetNotificationMsgPaging", call -> {
            List<JsonObject> all = shell.of(call.param("storeId"));
            String type = call.param("interestType");
            int size = Math.max(1, Integer.parseInt(call.param("pageSize").isEmpty() ? "20" : call.param("pageSize")));
            int page = call.param("pageIndex").isEmpty() ? 0 : Integer.parseInt(call.param("pageIndex"));
            JsonArray data = new JsonArray();
            int seen = 0;
            for (JsonObject item : all) {
                if (!type.isEmpty() && !type.equals("all") && !type.equals(item.get("interestType").getAsString())) continue;
                if (seen++ >= page * size && data.size() < size) data.add(item);
            }
            JsonObject result = new JsonObject();
            result.add("data", data);
            return ok(result);
        });
        server.route("POST", "v1/Notify/MobileGetTotalMessageUnReadByType", call -> {
            JsonObject counts = new JsonObject();
            int total = 0;
            for (String[] category : CATEGORIES) {
                int unread = 0;
                for (JsonObject item : shell.of(call.param("storeId"))) {
                    if (category[0].equals(item.get("interestType").getAsString()) && !item.get("isRead").getAsBoolean()) unread++;
                }
                counts.addProperty(category[1], unread);
                total += unread;
            }
            counts.addProperty("notificationCount", total);
            return ok(counts);
        });
        server.route("POST", "v1/Notify/MarkAsRead", call -> {
            for (JsonObject item : shell.of(call.param("storeId"))) {
                if (item.get("guidId").getAsString().equals(call.param("guidId"))) {
                    item.addProperty("isRead", true);
                    return ok(true);
                }
            }
            return failed(404, "No such notification");
        });
        server.route("POST", "v1/Notify/GetSystemConfig", call -> ok(shell.settingsOf(call.param("storeId"))));
        server.route("POST", "v1/Notify/SaveSystemConfig", call -> {
            JsonObject config = shell.settingsOf(call.param("storeId"));
            for (String key : new String[]{"configOrder", "configProduct", "configTransfer"}) {
                config.addProperty(key, Boolean.parseBoolean(call.param(key)));
            }
            return ok(config);
        });
    }

    private List<JsonObject> of(String storeId) {
        if (storeId.isEmpty()) throw new SellerBackendServer.Status(400, "storeId is missing");
        return notifications.computeIfAbsent(storeId, id -> {
            List<JsonObject> list = new ArrayList<>();
            String[] types = {"1", "3", "4", "71", "7"};
            for (int i = 0; i < CATEGORIES.length; i++) {
                JsonObject item = new JsonObject();
                item.addProperty("id", i + 1);
                item.addProperty("guidId", "noti-" + id + "-" + (i + 1));
                item.addProperty("interestType", CATEGORIES[i][0]);
                item.addProperty("notificationType", types[i]);
                item.addProperty("notifyText", "Shop " + id + ": " + CATEGORIES[i][0].replace('_', ' ') + " notice");
                item.addProperty("notifyUrl", "https://ban.shop.example/" + CATEGORIES[i][0]);
                item.addProperty("timeSent", String.valueOf(System.currentTimeMillis()));
                item.addProperty("isRead", false);
                list.add(item);
            }
            return list;
        });
    }

    private JsonObject settingsOf(String storeId) {
        return settings.computeIfAbsent(storeId, id -> {
            JsonObject config = new JsonObject();
            config.addProperty("storeId", Long.parseLong(id));
            config.addProperty("configOrder", true);
            config.addProperty("configProduct", true);
            config.addProperty("configTransfer", true);
            return config;
        });
    }
}
