package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in endpoints for live selling (livestreamseller's Retrofit LiveStreamApi): the seller's
 * live status and joining the programme, the rules page, the list of lives with its paging and
 * status filter, scheduled lives (create, edit, show/hide, remove) and image uploads. The replies
 * use the live API's own envelope: "status" 1 is success, "data" the payload. State is kept in
 * memory for the server's lifetime.
 */
class LiveEndpoints {
    /** The help path the live status hands out; RuleViewModel appends it to the help URL. */
    static final String RULES_PATH = "live-selling-rules";
    static final String RULES_BODY = "# Live selling rules\n"
            + "- Show only products of your own shop.\n"
            + "- **Be polite** to viewers in the live chat.\n"
            + "- A live may be stopped by the admin when it breaks these rules.";
    /** ManageLive status of a scheduled live. */
    static final int STATUS_SCHEDULED = 6;

    private final SellerBackendServer server;
    /** 0 until the seller joins the programme (mark-as-read), then 1. */
    int started = 0;
    /** The seller's lives, newest last, as ManageLive JSON. */
    final List<JsonObject> lives = new ArrayList<>();
    private int nextId = 1;
    private int nextImage = 1;

    private LiveEndpoints(SellerBackendServer server) {
        this.server = server;
    }

    static void register(SellerBackendServer server) {
        LiveEndpoints e = new LiveEndpoints(server);
        server.route("GET", "sendo-stream/selling/info", call -> e.sellingInfo());
        server.route("POST", "sendo-stream/selling/info/mark-as-read", call -> {
            e.started = 1;
            return status(1, "Joined live selling");
        });
        server.route("GET", "theme-settings/help/sendo", call -> e.rules(call));
        server.route("GET", "sendo-stream/selling/sessions", e::listLives);
        server.route("POST", "sendo-stream/selling/upcoming-livestreams", e::createSchedule);
        server.route("POST", "sendo-stream/selling/images", call -> e.uploadImage());
        registerStream(server, e);
    }

    private JsonObject sellingInfo() {
        JsonObject data = new JsonObject();
        data.addProperty("started", started);
        data.addProperty("gameurlhelp", RULES_PATH);
        data.addProperty("notify_message", "");
        data.add("last_session", JsonNull.INSTANCE);
        JsonObject reply = status(1, "");
        reply.add("data", data);
        return reply;
    }

    private JsonObject rules(SellerBackendServer.Call call) {
        JsonObject reply = new JsonObject(), error = new JsonObject(), data = new JsonObject();
        boolean known = RULES_PATH.equals(call.param("uri"));
        error.addProperty("status", known ? 1 : 0);
        error.addProperty("message", known ? "" : "No such help page");
        reply.add("error", error);
        if (known) {
            data.addProperty("id", 1);
            data.addProperty("name", RULES_PATH);
            data.addProperty("title", "Live selling rules");
            data.addProperty("body", RULES_BODY);
            reply.add("data", data);
        }
        return reply;
    }

    /** page (from 1) and limit page the list; status, when given, keeps only lives in that state. */
    private JsonObject listLives(SellerBackendServer.Call call) {
        List<JsonObject> matching = new ArrayList<>();
        for (int i = lives.size() - 1; i >= 0; i--) {
            JsonObject live = lives.get(i);
            if (call.param("status").isEmpty() || call.param("status").equals(live.get("status").getAsString())) {
                matching.add(live);
            }
        }
        int page = call.param("page").isEmpty() ? 1 : Integer.parseInt(call.param("page"));
        int limit = call.param("limit").isEmpty() ? matching.size() : Integer.parseInt(call.param("limit"));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(matching.size(), page * limit); i++) list.add(matching.get(i));
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("total", matching.size());
        JsonObject reply = status(1, "");
        reply.add("data", data);
        return reply;
    }

    /** A new scheduled live; its start time must lie ahead and a title is needed. */
    private JsonObject createSchedule(SellerBackendServer.Call call) {
        String title = call.param("title");
        long start = call.param("start_time").isEmpty() ? 0 : Long.parseLong(call.param("start_time"));
        if (title.isEmpty()) return status(0, "Enter a title");
        if (start <= System.currentTimeMillis() / 1000) return status(0, "The start time has passed");
        String id = "L" + nextId++;
        JsonObject live = new JsonObject();
        live.addProperty("id", id);
        live.addProperty("title", title);
        live.addProperty("image", call.param("image"));
        live.addProperty("waiting_image", call.param("waiting_image"));
        live.addProperty("status", STATUS_SCHEDULED);
        live.addProperty("views", 0);
        live.addProperty("heart_reaction", 0);
        live.addProperty("start_time", start);
        live.addProperty("created_at", System.currentTimeMillis() / 1000);
        live.addProperty("display_status", 1);
        live.addProperty("violent_reason", "");
        lives.add(live);
        routeLive(id);
        return sessionInfo(live);
    }

    /** The calls that name one live by id in their path. */
    private void routeLive(String id) {
        server.route("PUT", "sendo-stream/selling/upcoming-livestreams/" + id, call -> {
            JsonObject live = live(id);
            if (!call.param("title").isEmpty()) live.addProperty("title", call.param("title"));
            if (!call.param("start_time").isEmpty()) live.addProperty("start_time", Long.parseLong(call.param("start_time")));
            if (!call.param("image").isEmpty()) live.addProperty("image", call.param("image"));
            if (!call.param("waiting_image").isEmpty()) live.addProperty("waiting_image", call.param("waiting_image"));
            return sessionInfo(live);
        });
        server.route("PUT", "sendo-stream/selling/sessions/display/" + id, call -> {
            live(id).addProperty("display_status", Integer.parseInt(call.param("display_status")));
            return status(1, "");
        });
        server.route("DELETE", "sendo-stream/selling/sessions/" + id, call -> {
            lives.remove(live(id));
            return status(1, "");
        });
    }

    private JsonObject live(String id) {
        for (JsonObject live : lives) if (live.get("id").getAsString().equals(id)) return live;
        throw new SellerBackendServer.Status(404, "No live " + id);
    }

    private JsonObject uploadImage() {
        JsonObject data = new JsonObject();
        data.addProperty("url", server.url() + "/images/live-" + nextImage++ + ".jpg");
        data.addProperty("position", 0);
        JsonObject reply = status(1, "");
        reply.add("data", data);
        return reply;
    }

    private static JsonObject sessionInfo(JsonObject live) {
        JsonObject data = new JsonObject();
        data.addProperty("session_id", live.get("id").getAsString());
        data.addProperty("room_name", "live-" + live.get("id").getAsString());
        data.addProperty("shop_name", "");
        JsonObject reply = status(1, "");
        reply.add("data", data);
        return reply;
    }

    static JsonObject status(int status, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("message", message);
        return reply;
    }

    /**
     * The ongoing stream (StreamActivity, reached from SenLiveMainActivity): a live is on air while
     * its status is 2 (ManageLive's "living"). The status then says started 5 with the live as the
     * last session; the live's products (its "products") are added and taken off from the shop's
     * products, the view count is polled, and stopping ends the live (status 5, "lived").
     * Going live is the setup screen's session update with status 2 and the products' ids.
     */
    static void registerStream(SellerBackendServer server, LiveEndpoints e) {
        server.route("GET", "sendo-stream/selling/info", call -> {
            JsonObject reply = e.sellingInfo();
            JsonObject live = onAir(e);
            if (live != null) {
                reply.getAsJsonObject("data").addProperty("started", 5);
                reply.getAsJsonObject("data").add("last_session", live);
            }
            return reply;
        });
        server.route("PUT", "sendo-stream/selling/session/update/*", call -> {
            JsonObject live = e.live(call.path.substring(call.path.lastIndexOf('/') + 1));
            if (!call.param("status").isEmpty()) live.addProperty("status", Integer.parseInt(call.param("status")));
            if (!call.param("title").isEmpty()) live.addProperty("title", call.param("title"));
            if (call.body != null && call.body.getAsJsonObject().has("product_ids")) {
                JsonArray products = new JsonArray();
                for (JsonElement id : call.body.getAsJsonObject().getAsJsonArray("product_ids")) {
                    products.add(shopProduct(id.getAsInt()));
                }
                live.add("products", products);
            }
            JsonObject data = new JsonObject();
            data.addProperty("session_id", live.get("id").getAsString());
            data.add("detail", live);
            JsonObject reply = status(1, "");
            reply.add("data", data);
            return reply;
        });
        server.route("GET", "sendo-stream/v2/selling/products", call -> {
            // s: page size, p: page (from 1), cate_id: the category, q: words of the name
            List<JsonObject> matching = new ArrayList<>();
            for (Object[] product : SHOP_PRODUCTS) {
                boolean inCategory = call.param("cate_id").isEmpty() || call.param("cate_id").equals(String.valueOf(product[4]));
                boolean named = ((String) product[1]).toLowerCase().contains(call.param("q").toLowerCase());
                if (inCategory && named) matching.add(shopProduct((Integer) product[0]));
            }
            int size = call.param("s").isEmpty() ? matching.size() : Integer.parseInt(call.param("s"));
            int from = Math.min(matching.size(), (call.param("p").isEmpty() ? 0 : Integer.parseInt(call.param("p")) - 1) * size);
            JsonObject reply = status(1, ""), data = new JsonObject();
            data.addProperty("total", matching.size());
            data.add("list", new JsonArray());
            matching.subList(from, Math.min(matching.size(), from + size)).forEach(data.getAsJsonArray("list")::add);
            reply.add("data", data);
            return reply;
        });
        server.route("POST", "sendo-stream/selling/session/products", call -> {
            JsonObject live = onAir(e);
            if (live == null) return status(0, "No live on air");
            JsonArray products = live.has("products") ? live.getAsJsonArray("products") : new JsonArray();
            int id = Integer.parseInt(call.param("product_id"));
            for (JsonElement product : products) {
                if (product.getAsJsonObject().get("product_id").getAsInt() == id) return status(0, "The product is already in the live");
            }
            products.add(shopProduct(id));
            live.add("products", products);
            return status(1, "");
        });
        server.route("DELETE", "sendo-stream/selling/session/products", call -> {
            JsonObject live = onAir(e);
            if (live == null || !live.has("products")) return status(0, "No live on air");
            JsonArray products = live.getAsJsonArray("products");
            for (int i = 0; i < products.size(); i++) {
                if (products.get(i).getAsJsonObject().get("product_id").getAsString().equals(call.param("product_id"))) {
                    products.remove(i);
                    return status(1, "");
                }
            }
            return status(0, "The product is not in the live");
        });
        server.route("PUT", "sendo-stream/webhook/attendance/*", call -> {
            JsonObject live = e.live(call.path.substring(call.path.lastIndexOf('/') + 1));
            JsonObject data = new JsonObject();
            data.addProperty("current_view", live.get("views").getAsInt());
            data.addProperty("total_view", live.get("views").getAsString());
            data.addProperty("type", live.get("status").getAsInt() == 2 ? "live_streaming" : "exit_live_stream");
            data.addProperty("notify_message", "");
            JsonObject reply = status(1, "");
            reply.add("data", data);
            return reply;
        });
        server.route("POST", "sendo-stream/selling/session/stop", call -> {
            JsonObject live = onAir(e);
            if (live == null) return status(0, "No live on air");
            live.addProperty("status", 5);
            live.addProperty("playback", call.param("playback").isEmpty() ? 0 : Integer.parseInt(call.param("playback")));
            JsonObject data = new JsonObject();
            data.addProperty("total_view", live.get("views").getAsInt());
            JsonObject reply = status(1, "");
            reply.add("data", data);
            return reply;
        });
    }

    /** The shop's products that a live can show (reference data): id, name, code, price, category. */
    private static final Object[][] SHOP_PRODUCTS = {
            {101, "Linen shirt", "LS-101", 250000, 10}, {102, "Denim jacket", "DJ-102", 590000, 10},
            {103, "Canvas sneakers", "CS-103", 420000, 20}, {104, "Leather belt", "LB-104", 180000, 20},
            {105, "Wool scarf", "WS-105", 150000, 10},
    };

    private static JsonObject shopProduct(int id) {
        for (Object[] product : SHOP_PRODUCTS) {
            if ((Integer) product[0] != id) continue;
            JsonObject json = new JsonObject();
            json.addProperty("id", id);
            json.addProperty("product_id", id);
            json.addProperty("name", (String) product[1]);
            json.addProperty("product_code", (String) product[2]);
            json.addProperty("price", (Integer) product[3]);
            json.addProperty("special_price", (Integer) product[3]);
            json.addProperty("image_url", "");
            return json;
        }
        throw new SellerBackendServer.Status(404, "No product " + id);
    }

    /** The live on air, if any. */
    private static JsonObject onAir(LiveEndpoints e) {
        for (JsonObject live : e.lives) if (live.get("status").getAsInt() == 2) return live;
        return null;
    }
}
