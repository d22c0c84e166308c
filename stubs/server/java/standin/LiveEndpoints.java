package standin;

import com.google.gson.JsonArray;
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
        registerSetup(server, e);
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
    // ---- The live's setup screen (PreviewActivity): its detail, saving it (schedule, banners,
    // going on air), the on-air session's info, its view count and end, and the shop's vouchers.

    /** LiveStreamData status of a live on air, and of one that has ended. */
    static final int STATUS_LIVE = 2, STATUS_ENDED = 5;
    /** The prefix the back end puts before the code of each of the shop's vouchers. */
    static final String VOUCHER_PREFIX = "SHOP";
    /** Routes adding vouchers to the live of the given id. */
    private java.util.function.Consumer<String> addVoucherToLive;

    static void registerSetup(SellerBackendServer server, LiveEndpoints e) {
        List<JsonObject> vouchers = new ArrayList<>();
        long[] nextVoucher = {1};
        // Adding a voucher to a live: routed by the live's id once the live is on air.
        e.addVoucherToLive = id -> server.route("POST", "sendo-stream/selling/session/voucher-shop/" + id + "/add", call -> {
            int total = 0;
            for (JsonObject v : vouchers) {
                JsonArray sessions = v.getAsJsonArray("sessions");
                if (v.get("code").getAsString().equals(call.param("code")) && !sessions.contains(new com.google.gson.JsonPrimitive(id))) {
                    sessions.add(id);
                }
                if (sessions.contains(new com.google.gson.JsonPrimitive(id))) total++;
            }
            JsonObject count = new JsonObject();
            count.addProperty("total", total);
            return data(count);
        });
        server.route("GET", "sendo-stream/selling/session/detail/*", call -> data(e.live(lastSegment(call))));
        server.route("PUT", "sendo-stream/selling/session/update/*", call -> {
            JsonObject live = e.live(lastSegment(call));
            int status = call.param("status").isEmpty() ? live.get("status").getAsInt() : Integer.parseInt(call.param("status"));
            if (status == STATUS_SCHEDULED) {
                long start = call.param("start_time").isEmpty() ? live.get("start_time").getAsLong() : Long.parseLong(call.param("start_time"));
                if (start <= System.currentTimeMillis() / 1000) return status(0, "The start time has passed");
                live.addProperty("start_time", start);
            }
            if (status == STATUS_LIVE && live.get("status").getAsInt() != STATUS_LIVE) {
                for (JsonObject other : e.lives) {
                    if (other.get("status").getAsInt() == STATUS_LIVE) return status(0, "Another live is on air");
                }
                JsonObject wowza = new JsonObject();
                wowza.addProperty("host_address", java.net.URI.create(server.url()).getHost());
                wowza.addProperty("port_number", 1935);
                wowza.addProperty("application_name", "live");
                wowza.addProperty("stream_name", "live-" + live.get("id").getAsString());
                JsonObject stream = new JsonObject();
                stream.addProperty("id", live.get("id").getAsString());
                stream.addProperty("entity_id", "entity-" + live.get("id").getAsString());
                stream.add("wowza_info", wowza);
                live.add("stream_info", stream);
                live.addProperty("entity_id", "entity-" + live.get("id").getAsString());
                live.addProperty("started_at", System.currentTimeMillis() / 1000);
                e.addVoucherToLive.accept(live.get("id").getAsString());
            }
            live.addProperty("status", status);
            if (!call.param("title").isEmpty()) live.addProperty("title", call.param("title"));
            if (!call.param("avatar").isEmpty()) live.addProperty("image", call.param("avatar"));
            if (!call.param("waiting_image").isEmpty()) live.addProperty("waiting_image", call.param("waiting_image"));
            if (call.body != null && call.body.getAsJsonObject().has("display_images")) {
                live.add("display_images", call.body.getAsJsonObject().get("display_images"));
            }
            JsonObject session = new JsonObject();
            session.add("detail", live);
            return data(session);
        });
        server.route("GET", "sendo-stream/selling/session/info/*", call -> sessionInfo(e.live(lastSegment(call))));
        server.route("PUT", "sendo-stream/webhook/attendance/*", call -> {
            JsonObject live = e.live(lastSegment(call));
            JsonObject viewing = new JsonObject();
            viewing.addProperty("current_view", live.get("status").getAsInt() == STATUS_LIVE ? live.get("views").getAsInt() : 0);
            viewing.addProperty("total_view", live.get("views").getAsString());
            return data(viewing);
        });
        server.route("POST", "sendo-stream/selling/session/stop", call -> {
            for (JsonObject live : e.lives) {
                if (live.get("status").getAsInt() != STATUS_LIVE) continue;
                live.addProperty("status", STATUS_ENDED);
                live.addProperty("is_playback", call.param("playback").equals("1") ? 1 : 0);
                live.addProperty("end_time", System.currentTimeMillis() / 1000);
                JsonObject views = new JsonObject();
                views.addProperty("total_view", live.get("views").getAsInt());
                return data(views);
            }
            return status(0, "No live is on air");
        });
        server.route("GET", "sendo-stream/selling/voucher-prefix", call -> {
            JsonObject prefix = new JsonObject();
            prefix.addProperty("prefix", VOUCHER_PREFIX);
            return data(prefix);
        });
        // A voucher: a code of 5 to 10 letters or digits, 20,000 to 1,000,000 off, 50 to 1,000 uses,
        // a minimum order, and a start before its end.
        server.route("POST", "sendo-stream/selling/voucher-shops", call -> {
            String code = call.param("code").toUpperCase(java.util.Locale.ROOT);
            if (!code.matches("[A-Z0-9]{5,10}")) return status(0, "The code takes 5 to 10 letters or digits");
            long value = number(call, "voucher_value"), uses = number(call, "num_of_use");
            if (value < 20000 || value > 1000000) return status(0, "The value lies between 20,000 and 1,000,000");
            if (uses < 50 || uses > 1000) return status(0, "A voucher is used 50 to 1,000 times");
            if (number(call, "approved_date") >= number(call, "expire_date")) return status(0, "The voucher ends before it starts");
            for (JsonObject v : vouchers) {
                if (v.get("code").getAsString().equals(VOUCHER_PREFIX + code)) return status(0, "The code is taken");
            }
            JsonObject voucher = new JsonObject();
            voucher.addProperty("id", nextVoucher[0]++);
            voucher.addProperty("code", VOUCHER_PREFIX + code);
            voucher.addProperty("voucher_value", value);
            voucher.addProperty("num_of_use", uses);
            voucher.addProperty("num_of_used", 0);
            voucher.addProperty("min_order_amount", number(call, "min_order_amount"));
            voucher.addProperty("approved_date", number(call, "approved_date"));
            voucher.addProperty("expire_date", number(call, "expire_date"));
            voucher.add("sessions", new JsonArray());
            vouchers.add(voucher);
            return data(voucherOf(voucher, ""));
        });
        server.route("GET", "sendo-stream/selling/voucher-shops", call -> {
            int page = call.param("p").isEmpty() ? 1 : Integer.parseInt(call.param("p"));
            int limit = call.param("s").isEmpty() ? vouchers.size() : Integer.parseInt(call.param("s"));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * limit; i < Math.min(vouchers.size(), page * limit); i++) {
                list.add(voucherOf(vouchers.get(i), call.param("session_id")));
            }
            return data(list);
        });
        server.route("DELETE", "sendo-stream/selling/voucher-shops", call -> {
            for (JsonObject v : vouchers) {
                if (!v.get("code").getAsString().equals(call.param("code"))) continue;
                if (v.getAsJsonArray("sessions").size() > 0) return status(0, "The voucher is in use in a live");
                vouchers.remove(v);
                return data(voucherOf(v, ""));
            }
            return status(0, "No voucher " + call.param("code"));
        });
    }

    private static String lastSegment(SellerBackendServer.Call call) {
        return call.path.substring(call.path.lastIndexOf('/') + 1);
    }

    private static long number(SellerBackendServer.Call call, String key) {
        return call.param(key).isEmpty() ? 0 : Long.parseLong(call.param(key));
    }

    /** A voucher as the app reads it, released in the given live or not. */
    private static JsonObject voucherOf(JsonObject stored, String sessionId) {
        JsonObject voucher = stored.deepCopy();
        voucher.remove("sessions");
        voucher.addProperty("is_released", stored.getAsJsonArray("sessions").size() > 0 ? 1 : 0);
        voucher.addProperty("is_released_in_session",
                stored.getAsJsonArray("sessions").contains(new com.google.gson.JsonPrimitive(sessionId)) ? 1 : 0);
        return voucher;
    }

    private static JsonObject data(com.google.gson.JsonElement payload) {
        JsonObject reply = status(1, "");
        reply.add("data", payload);
        return reply;
    }
}
