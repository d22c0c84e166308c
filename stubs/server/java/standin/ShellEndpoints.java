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
 * the unread counts; marking one read), the notification settings, and the product questions and
 * answers (a shop's questions, one question with its replies, reply, delete a reply), and the
 * signed-in shop's payment methods (COD on or off, pay later), and the address catalogue (regions,
 * their districts, their wards) that the address dialogs and the city cache read. Each shop's
 * state lives in memory; a shop starts with one notification a category and one buyer question,
 * and what is marked read, saved, replied or deleted is what is read back.
 */
class ShellEndpoints {
    /** The categories (interestType) with the NotiCountModel name of their count. */
    private static final String[][] CATEGORIES = {
            {"order", "countOrder"}, {"shop_update", "countShopUpdate"}, {"buyer_update", "countBuyerUpdate"},
            {"event", "countEvent"}, {"news", "countNews"}};

    private final Map<String, List<JsonObject>> notifications = new HashMap<>();
    private final Map<String, JsonObject> settings = new HashMap<>();
    /** Shop id -> its questions, each a comment with its product and its replies ("sub"). */
    private final Map<String, List<JsonObject>> questions = new HashMap<>();
    private int nextCommentId = 9000;
    /** Signed-in user -> the shop's payment-method config (PaymentMethodConfig's names). */
    private final Map<String, JsonObject> paymentConfigs = new HashMap<>();

    /** The address catalogue: region id, name, then its districts (id, name, then ward ids and names). */
    private static final Object[][] REGIONS = {
            {1, "Demo City", new Object[][]{
                    {11, "Demo District", new Object[][]{{111, "Demo Ward"}, {112, "Riverside Ward"}}},
                    {12, "Harbour District", new Object[][]{{121, "Harbour Ward"}}}}},
            {2, "Hill City", new Object[][]{
                    {21, "Hill District", new Object[][]{{211, "Hill Ward"}}}}}};

    static void register(SellerBackendServer server) {
        ShellEndpoints shell = new ShellEndpoints();
        server.route("GET", "address/region", call -> {
            JsonArray regions = new JsonArray();
            for (Object[] region : REGIONS) regions.add(named((Integer) region[0], (String) region[1]));
            return ok(regions);
        });
        server.route("GET", "address/district", call -> {
            JsonArray districts = new JsonArray();
            for (Object[] region : REGIONS) {
                if (!String.valueOf(region[0]).equals(call.param("regionId"))) continue;
                for (Object[] district : (Object[][]) region[2]) districts.add(named((Integer) district[0], (String) district[1]));
            }
            return ok(districts);
        });
        server.route("GET", "address/ward", call -> {
            JsonArray wards = new JsonArray();
            for (Object[] region : REGIONS) {
                for (Object[] district : (Object[][]) region[2]) {
                    if (!String.valueOf(district[0]).equals(call.param("districtId"))) continue;
                    for (Object[] ward : (Object[][]) district[2]) {
                        JsonObject item = named((Integer) ward[0], (String) ward[1]);
                        item.addProperty("districtId", (Integer) district[0]);
                        item.addProperty("disableForPickup", false);
                        wards.add(item);
                    }
                }
            }
            return ok(wards);
        });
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
        // Payment methods (PaymentMethodViewModel): the config read, then written back with use_cod.
        server.route("GET", "mobile/v1/payment/config-method", call -> ok(shell.paymentConfig(server, call.user())));
        server.route("POST", "mobile/v1/payment/config-method", call -> {
            JsonObject config = shell.paymentConfig(server, call.user());
            config.addProperty("use_cod", Boolean.parseBoolean(call.param("use_cod")));
            config.addProperty("updated_user", call.user());
            config.addProperty("seq_no", config.get("seq_no").getAsInt() + 1);
            return ok(config);
        });
        server.route("GET", "mobile/v1/paylater", call -> {
            JsonObject config = shell.paymentConfig(server, call.user()), payLater = new JsonObject();
            payLater.addProperty("id", "paylater-" + config.get("store_id").getAsString());
            payLater.add("store_id", config.get("store_id"));
            payLater.addProperty("is_active", false);
            payLater.addProperty("is_can_update", false);
            return ok(payLater);
        });
        // Product questions: mapi "mob/shop/{shop}/comments?p=&s=", "mob/product/{p}/comment/{c}/info",
        // "mob/product/{p}/comment/insert" and ".../comment/remove".
        server.route("GET", "comments", call -> {
            if (call.path.contains("/product/")) {
                // mob_v2 "product/{p}/comments": the product's questions, each with its replies.
                String product = productOf(call.path);
                JsonArray data = new JsonArray();
                for (List<JsonObject> list : shell.questions.values()) {
                    for (JsonObject question : list) {
                        if (!question.getAsJsonObject("product").get("product_id").getAsString().equals(product)) continue;
                        JsonObject item = comment(question);
                        item.add("reply", question.getAsJsonArray("sub"));
                        data.add(item);
                    }
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("error", false);
                reply.add("data", data);
                return reply;
            }
            String[] parts = call.path.split("/");
            String shop = parts[parts.length - 2];
            int page = Integer.parseInt(call.param("p").isEmpty() ? "1" : call.param("p"));
            int size = Integer.parseInt(call.param("s").isEmpty() ? "10" : call.param("s"));
            List<JsonObject> all = shell.questionsOf(shop);
            JsonArray data = new JsonArray();
            for (int i = (page - 1) * size; i < all.size() && i < page * size; i++) {
                JsonObject question = all.get(i), item = new JsonObject();
                JsonArray first = new JsonArray();
                first.add(comment(question));
                item.addProperty("total_comment", String.valueOf(question.getAsJsonArray("sub").size() + 1));
                item.add("product", question.get("product"));
                item.add("comments", first);
                data.add(item);
            }
            JsonObject result = new JsonObject();
            result.addProperty("total_count", all.size());
            result.add("data", data);
            return comments(result);
        });
        server.route("GET", "info", call -> {
            JsonObject question = shell.question(call.path);
            JsonObject data = comment(question), meta = new JsonObject(), info = new JsonObject();
            data.add("sub", question.getAsJsonArray("sub"));
            JsonObject product = question.getAsJsonObject("product");
            info.addProperty("name", product.get("name").getAsString());
            info.addProperty("final_price", product.get("price").getAsString());
            info.addProperty("image", product.get("image").getAsString());
            meta.add("product_info", info);
            JsonObject reply = comments(data);
            reply.add("meta_data", meta);
            return reply;
        });
        server.route("POST", "comment/insert", call -> {
            String product = productOf(call.path);
            for (List<JsonObject> list : shell.questions.values()) {
                for (JsonObject question : list) {
                    if (question.getAsJsonObject("product").get("product_id").getAsString().equals(product)
                            && question.get("comment_id").getAsString().equals(call.param("parent_id"))) {
                        JsonObject reply = shell.newComment(call.param("content"), true, call.param("parent_id"));
                        question.getAsJsonArray("sub").add(reply);
                        return comments(reply);
                    }
                }
            }
            return failedComment("No such question");
        });
        server.route("POST", "comment/remove", call -> {
            String product = productOf(call.path);
            for (List<JsonObject> list : shell.questions.values()) {
                for (JsonObject question : list) {
                    if (!question.getAsJsonObject("product").get("product_id").getAsString().equals(product)) continue;
                    JsonArray sub = question.getAsJsonArray("sub");
                    for (int i = 0; i < sub.size(); i++) {
                        if (sub.get(i).getAsJsonObject().get("comment_id").getAsString().equals(call.param("comment_id"))) {
                            sub.remove(i);
                            JsonObject data = new JsonObject(), result = new JsonObject(), reply = new JsonObject();
                            data.addProperty("err_code", false);
                            data.addProperty("message", "The reply was deleted");
                            result.add("data", data);
                            reply.add("result", result);
                            return reply;
                        }
                    }
                }
            }
            JsonObject data = new JsonObject(), result = new JsonObject(), reply = new JsonObject();
            data.addProperty("err_code", true);
            data.addProperty("message", "No such reply");
            result.add("data", data);
            reply.add("result", result);
            return reply;
        });
    }

    private JsonObject paymentConfig(SellerBackendServer server, String user) {
        return paymentConfigs.computeIfAbsent(user, u -> {
            JsonObject config = new JsonObject();
            config.add("store_id", server.account.getAsJsonObject("shop").get("id"));
            config.addProperty("use_cod", false);
            config.addProperty("use_sen_pay", false);
            config.addProperty("created_user", u);
            config.addProperty("updated_user", u);
            config.addProperty("seq_no", 1);
            config.addProperty("primary_term", 1);
            return config;
        });
    }

    /** The mapi reply: "error" false and the payload under "data". */
    private static JsonObject comments(JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("error", false);
        reply.add("data", data);
        return reply;
    }

    private static JsonObject failedComment(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("error", true);
        reply.addProperty("message", message);
        return reply;
    }

    /** The comment fields of a question (without its product and replies). */
    private static JsonObject comment(JsonObject question) {
        JsonObject copy = question.deepCopy();
        copy.remove("product");
        copy.remove("sub");
        copy.addProperty("total_reply", String.valueOf(question.getAsJsonArray("sub").size()));
        return copy;
    }

    private static String productOf(String path) {
        String[] parts = path.split("/");
        for (int i = 0; i < parts.length - 1; i++) if (parts[i].equals("product")) return parts[i + 1];
        throw new SellerBackendServer.Status(404, "No product in " + path);
    }

    private JsonObject question(String path) {
        String product = productOf(path);
        String[] parts = path.split("/");
        String comment = parts[parts.length - 2];
        for (List<JsonObject> list : questions.values()) {
            for (JsonObject question : list) {
                if (question.getAsJsonObject("product").get("product_id").getAsString().equals(product)
                        && question.get("comment_id").getAsString().equals(comment)) return question;
            }
        }
        throw new SellerBackendServer.Status(404, "No such question");
    }

    private JsonObject newComment(String content, boolean isShop, String parentId) {
        JsonObject comment = new JsonObject();
        String id = String.valueOf(nextCommentId++);
        comment.addProperty("id", id);
        comment.addProperty("comment_id", id);
        comment.addProperty("customer_id", isShop ? "shop" : "buyer-1");
        comment.addProperty("customer_name", isShop ? "Shop" : "Buyer");
        comment.addProperty("content", content);
        comment.addProperty("is_shop", isShop);
        comment.addProperty("time_create", String.valueOf(System.currentTimeMillis() / 1000));
        comment.addProperty("parent_id", parentId);
        return comment;
    }

    private List<JsonObject> questionsOf(String shop) {
        return questions.computeIfAbsent(shop, id -> {
            List<JsonObject> list = new ArrayList<>();
            JsonObject question = newComment("Is this product still in stock?", false, "0");
            JsonObject product = new JsonObject();
            product.addProperty("id", "5001");
            product.addProperty("product_id", "5001");
            product.addProperty("name", "Demo product");
            product.addProperty("price", "150000");
            product.addProperty("image", "");
            product.addProperty("img_url_mob", "");
            product.addProperty("admin_id", id);
            product.addProperty("cat_path", "demo-product");
            question.add("product", product);
            question.add("sub", new JsonArray());
            list.add(question);
            return list;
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

    private static JsonObject named(int id, String name) {
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("name", name);
        return item;
    }
}
