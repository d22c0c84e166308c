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
        registerChat(server, e);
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
     * Live chat (ChatStreamFragment, ChatActionBottomSheet): the room of a live, which the chat
     * joins once the live is on air (session/info: its room and shop name), and the viewers each
     * seller has blocked from the live chat (chatlt/v9/user/block/{owner id}: the list, and a PUT
     * of viewers that adds those not yet blocked, answering the ids it added).
     */
    static void registerChat(SellerBackendServer server, LiveEndpoints e) {
        server.route("GET", "sendo-stream/selling/session/info/*",
                call -> sessionInfo(e.live(call.path.substring(call.path.lastIndexOf('/') + 1))));
        java.util.Map<String, JsonArray> blocked = new java.util.HashMap<>();
        server.route("GET", "chatlt/v9/user/block/*", call -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("message", "");
            reply.add("blocked_users", blocked.getOrDefault(call.path.substring(call.path.lastIndexOf('/') + 1), new JsonArray()));
            return reply;
        });
        server.route("PUT", "chatlt/v9/user/block/*", call -> {
            JsonArray users = blocked.computeIfAbsent(call.path.substring(call.path.lastIndexOf('/') + 1), owner -> new JsonArray());
            JsonArray added = new JsonArray();
            for (com.google.gson.JsonElement sent : com.google.gson.JsonParser.parseString(
                    new String(call.raw, java.nio.charset.StandardCharsets.UTF_8)).getAsJsonArray()) {
                String id = sent.getAsJsonObject().get("user_id").getAsString();
                boolean known = false;
                for (com.google.gson.JsonElement user : users) known |= user.getAsJsonObject().get("buyer_id").getAsString().equals(id);
                if (known) continue;
                JsonObject user = new JsonObject();
                user.addProperty("buyer_id", id);
                user.add("buyer_full_name", sent.getAsJsonObject().get("user_name"));
                users.add(user);
                added.add(id);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("result", "ok");
            reply.addProperty("message", "");
            reply.add("added", added);
            return reply;
        });
    }
}
