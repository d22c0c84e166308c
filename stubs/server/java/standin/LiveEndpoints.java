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
    /** The uploaded images by name. */
    private final java.util.Map<String, byte[]> images = new java.util.HashMap<>();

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
        server.route("POST", "sendo-stream/selling/images", e::uploadImage);
        server.route("GET", "images/*", call -> {
            byte[] image = e.images.get(lastSegment(call));
            if (image == null) throw new SellerBackendServer.Status(404, "No image " + call.path);
            return image;
        });
        registerSetup(server, e);
        registerGame(server, e);
        registerStream(server, e);
        registerChat(server, e);
        registerProducts(server, e);
    }

    private JsonObject sellingInfo() {
        JsonObject data = new JsonObject();
        JsonObject live = onAir(this);
        data.addProperty("started", live != null ? 5 : started);
        data.addProperty("gameurlhelp", RULES_PATH);
        data.addProperty("notify_message", "");
        data.add("last_session", live != null ? live : JsonNull.INSTANCE);
        return data(data);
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
        return data(data);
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

    /** Keeps the multipart part "file" and answers with the url that serves it. */
    private JsonObject uploadImage(SellerBackendServer.Call call) {
        byte[] image = call.part("file");
        if (image == null) return status(0, "No file");
        String name = "live-" + nextImage++ + ".jpg";
        images.put(name, image);
        JsonObject data = new JsonObject();
        data.addProperty("url", server.url() + "/images/" + name);
        data.addProperty("position", 0);
        return data(data);
    }

    private static JsonObject sessionInfo(JsonObject live) {
        JsonObject data = new JsonObject();
        data.addProperty("session_id", live.get("id").getAsString());
        data.addProperty("room_name", "live-" + live.get("id").getAsString());
        data.addProperty("shop_name", "");
        return data(data);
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
        server.route("GET", "sendo-stream/selling/session/detail/*", call -> {
            String id = lastSegment(call);
            // The setup screen's product sheet saves the live's whole list (ProductReqs, in order).
            server.route("POST", "sendo-stream/selling/session/product/" + id + "/add", add -> {
                JsonArray products = new JsonArray();
                for (JsonElement req : com.google.gson.JsonParser.parseString(
                        new String(add.raw, java.nio.charset.StandardCharsets.UTF_8)).getAsJsonArray()) {
                    JsonObject product = shopProduct(req.getAsJsonObject().get("product_id").getAsInt());
                    product.add("is_pinned", req.getAsJsonObject().get("is_pinned"));
                    product.add("order_number", req.getAsJsonObject().get("order_number"));
                    products.add(product);
                }
                e.live(id).add("products", products);
                return status(1, "");
            });
            return data(e.live(id));
        });
        // The live's products, before it goes on air too.
        server.route("GET", "sendo-stream/selling/session/products/*", call -> {
            JsonObject live = e.live(lastSegment(call));
            return data(live.has("products") ? live.getAsJsonArray("products") : new JsonArray());
        });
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
            if (call.body != null && call.body.getAsJsonObject().has("product_ids")) {
                JsonArray products = new JsonArray();
                for (JsonElement id : call.body.getAsJsonObject().getAsJsonArray("product_ids")) {
                    products.add(shopProduct(id.getAsInt()));
                }
                live.add("products", products);
            }
            JsonObject session = new JsonObject();
            session.addProperty("session_id", live.get("id").getAsString());
            session.add("detail", live);
            return data(session);
        });
        server.route("GET", "sendo-stream/selling/session/info/*", call -> sessionInfo(e.live(lastSegment(call))));
        server.route("PUT", "sendo-stream/webhook/attendance/*", call -> {
            JsonObject live = e.live(lastSegment(call));
            JsonObject viewing = new JsonObject();
            viewing.addProperty("current_view", live.get("status").getAsInt() == STATUS_LIVE ? live.get("views").getAsInt() : 0);
            viewing.addProperty("total_view", live.get("views").getAsString());
            viewing.addProperty("type", live.get("status").getAsInt() == STATUS_LIVE ? "live_streaming" : "exit_live_stream");
            viewing.addProperty("notify_message", "");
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

    /**
     * The live quiz of a live (the app's GameApi, sendo-stream/game/dnd/seller/session/{live id}/...):
     * its questions, starting the game, starting a question and showing its answer, a question's
     * result, the ranking, ending the game and showing the top players. Each live of {@link #lives}
     * runs the quiz of stubs/server/live-game.json (the questions the seller set up beforehand, and
     * the viewers who play with the option each picks); the game's state is kept beside the live,
     * whose "game_dnd_info" follows it (status 1 ready, 2 playing, 3 ended; the current question).
     * Every call that changes the game is signed: its "hash" must be the Base64 HMAC-SHA256, keyed
     * with the app's KEY_GAME string (src/main/res/values/live_game.xml), of the seller's SenDo id,
     * the "device_token", the live id and the question id (for a question's calls). Another hash is
     * refused with HTTP 400 and a message.
     */
    static void registerGame(SellerBackendServer server, LiveEndpoints e) {
        JsonObject quiz;
        java.util.regex.Matcher key;
        try {
            quiz = com.google.gson.JsonParser.parseString(java.nio.file.Files.readString(
                    java.nio.file.Paths.get("stubs/server/live-game.json"))).getAsJsonObject();
            key = java.util.regex.Pattern.compile("<string name=\"KEY_GAME\"[^>]*>([^<]*)</string>")
                    .matcher(java.nio.file.Files.readString(java.nio.file.Paths.get("src/main/res/values/live_game.xml")));
        } catch (java.io.IOException x) {
            throw new java.io.UncheckedIOException(x);
        }
        if (!key.find()) throw new IllegalStateException("No KEY_GAME in live_game.xml");
        byte[] gameKey = key.group(1).getBytes(java.nio.charset.StandardCharsets.UTF_8);
        // live id -> its game: "questions" (as the app reads them), "picks" (question id -> customer id
        // -> [code, ms], taken in when the question starts), "shown" (the question ids whose answer is out)
        java.util.Map<String, JsonObject> games = new java.util.HashMap<>();
        java.util.regex.Pattern gamePath = java.util.regex.Pattern.compile(".*/game/dnd/seller/session/([^/]+)/(.+)$");

        SellerBackendServer.Endpoint game = call -> {
            java.util.regex.Matcher path = gamePath.matcher(call.path);
            if (!path.matches()) throw new SellerBackendServer.Status(404, "No endpoint " + call.method + " " + call.path);
            String id = path.group(1);
            String[] rest = path.group(2).split("/");
            JsonObject live = e.live(id);
            JsonObject g = games.get(id);
            if (g == null) {
                g = new JsonObject();
                JsonArray questions = new JsonArray();
                int sort = 1;
                for (com.google.gson.JsonElement q : quiz.getAsJsonArray("questions")) {
                    JsonObject question = q.getAsJsonObject().deepCopy();
                    question.addProperty("id", id + "-q" + sort);
                    question.addProperty("session_id", id);
                    question.addProperty("sort", sort++);
                    question.addProperty("status", 0);
                    question.add("image", new JsonArray());
                    questions.add(question);
                }
                g.add("questions", questions);
                g.add("picks", new JsonObject());
                g.add("shown", new JsonArray());
                games.put(id, g);
                JsonObject info = new JsonObject();
                info.addProperty("is_dnd_game", 1);
                info.addProperty("status", 1);
                live.add("game_dnd_info", info);
            }
            JsonObject info = live.getAsJsonObject("game_dnd_info");
            JsonObject question = null;
            if (rest.length > 1 && rest[0].equals("question")) {
                for (com.google.gson.JsonElement q : g.getAsJsonArray("questions")) {
                    if (q.getAsJsonObject().get("id").getAsString().equals(rest[1])) question = q.getAsJsonObject();
                }
                if (question == null) throw new SellerBackendServer.Status(404, "No question " + rest[1]);
            }
            JsonObject reply = status(1, "");

            if (call.method.equals("GET")) {
                if (rest.length == 1 && rest[0].equals("question")) {
                    reply.add("data", g.getAsJsonArray("questions"));
                } else if (rest.length == 2) {
                    reply.add("data", question);
                } else if (rest.length == 3 && rest[2].equals("result")) {
                    // what the viewers picked for the question, and (once shown) its answer
                    JsonObject picks = g.getAsJsonObject("picks").getAsJsonObject(rest[1]);
                    JsonArray summary = new JsonArray();
                    int total = 0;
                    for (com.google.gson.JsonElement a : question.getAsJsonArray("answer")) {
                        String code = a.getAsJsonObject().get("code").getAsString();
                        int count = 0;
                        if (picks != null) for (String player : picks.keySet()) {
                            if (picks.getAsJsonArray(player).get(0).getAsString().equals(code)) count++;
                        }
                        JsonObject item = new JsonObject();
                        item.addProperty("code", code);
                        item.addProperty("total", count);
                        summary.add(item);
                        total += count;
                    }
                    JsonObject data = new JsonObject();
                    if (g.getAsJsonArray("shown").contains(question.get("id")) && question.has("final_answer")) {
                        data.add("question_answer", question.get("final_answer"));
                    }
                    data.add("summary_question", summary);
                    data.addProperty("total_answer", total);
                    reply.add("data", data);
                } else if (rest.length == 1 && rest[0].equals("rank")) {
                    // correct answers to the shown questions that count (not the demo ones), then the
                    // least time spent on them
                    java.util.List<JsonObject> ranks = new ArrayList<>();
                    for (com.google.gson.JsonElement p : quiz.getAsJsonArray("players")) {
                        JsonObject player = p.getAsJsonObject();
                        String customer = player.get("customer_id").getAsString();
                        int correct = 0, played = 0;
                        double time = 0;
                        for (com.google.gson.JsonElement q : g.getAsJsonArray("questions")) {
                            JsonObject asked = q.getAsJsonObject();
                            JsonObject picks = g.getAsJsonObject("picks").getAsJsonObject(asked.get("id").getAsString());
                            if (picks == null || !picks.has(customer)) continue;
                            played++;
                            JsonArray pick = picks.getAsJsonArray(customer);
                            if (g.getAsJsonArray("shown").contains(asked.get("id")) && asked.get("is_demo").getAsInt() != 1
                                    && asked.has("final_answer") && asked.get("final_answer").getAsString().equals(pick.get(0).getAsString())) {
                                correct++;
                                time += pick.get(1).getAsDouble();
                            }
                        }
                        if (played == 0) continue;
                        JsonObject user = new JsonObject(), rank = new JsonObject();
                        user.add("customer_id", player.get("customer_id"));
                        user.add("full_name", player.get("full_name"));
                        user.add("avatar", player.get("avatar"));
                        rank.add("info_user", user);
                        rank.addProperty("total_correct_answer", correct);
                        rank.addProperty("total_time_correct_answer", time);
                        rank.addProperty("total_coin", 0);
                        ranks.add(rank);
                    }
                    ranks.sort(java.util.Comparator.comparingInt((JsonObject r) -> -r.get("total_correct_answer").getAsInt())
                            .thenComparingDouble(r -> r.get("total_time_correct_answer").getAsDouble()));
                    int limit = call.param("limit").isEmpty() ? ranks.size() : Integer.parseInt(call.param("limit"));
                    JsonArray list = new JsonArray();
                    for (JsonObject rank : ranks.subList(0, Math.min(limit, ranks.size()))) list.add(rank);
                    JsonObject data = new JsonObject();
                    data.add("rank_list", list);
                    data.addProperty("total_gamer", ranks.size());
                    reply.add("data", data);
                } else {
                    throw new SellerBackendServer.Status(404, "No endpoint " + call.method + " " + call.path);
                }
                return reply;
            }

            // The calls that change the game: signed by the seller's device.
            String signed = SignInEndpoints.sendoId(call.user()) + call.param("device_token") + id
                    + (question == null ? "" : question.get("id").getAsString());
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA256");
            mac.init(new javax.crypto.spec.SecretKeySpec(gameKey, "HmacSHA256"));
            String hash = java.util.Base64.getEncoder().encodeToString(mac.doFinal(signed.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
            if (call.param("device_token").isEmpty() || !hash.equals(call.param("hash"))) {
                throw new SellerBackendServer.Status(400, "The request's signature is not valid");
            }
            int state = info.get("status").getAsInt();
            String action = rest[rest.length - 1];
            if (action.equals("start-game")) {
                if (state == 3) return status(0, "The game has ended");
                info.addProperty("status", 2);
            } else if (action.equals("end-game")) {
                if (state != 2) return status(0, "The game is not running");
                info.addProperty("status", 3);
            } else if (action.equals("show-top")) {
                if (state != 3) return status(0, "End the game first");
                g.addProperty("top_shown", true);
            } else if (question != null && action.equals("start")) {
                if (state != 2) return status(0, "Start the game first");
                if (question.get("status").getAsInt() != 0) return status(0, "The question has been asked");
                question.addProperty("status", 1);
                info.addProperty("current_question", question.get("id").getAsString());
                // the viewers' picks for this question come in while it runs
                JsonObject picks = new JsonObject();
                for (com.google.gson.JsonElement p : quiz.getAsJsonArray("players")) {
                    JsonObject answers = p.getAsJsonObject().getAsJsonObject("answers");
                    String sort = question.get("sort").getAsString();
                    if (answers.has(sort)) picks.add(p.getAsJsonObject().get("customer_id").getAsString(), answers.get(sort));
                }
                g.getAsJsonObject("picks").add(question.get("id").getAsString(), picks);
            } else if (question != null && action.equals("show-answer")) {
                if (question.get("status").getAsInt() != 1) return status(0, "The question has not been asked");
                // a lucky-answer question (type 3) takes its answer from the seller's pick
                if (question.get("type").getAsInt() == 3) {
                    if (call.param("selected_option_id").isEmpty()) return status(0, "Pick the answer");
                    question.addProperty("final_answer", call.param("selected_option_id"));
                }
                question.addProperty("status", 2);
                g.getAsJsonArray("shown").add(question.get("id"));
            } else {
                throw new SellerBackendServer.Status(404, "No endpoint " + call.method + " " + call.path);
            }
            return reply;
        };
        // Routes match the end of a path; the live and question ids sit inside these paths, so each
        // route takes the calls ending so and the endpoint reads the ids from the path.
        for (String path : new String[]{"question", "question/*", "result", "rank"}) server.route("GET", path, game);
        for (String path : new String[]{"start-game", "end-game", "show-top", "start", "show-answer"}) server.route("POST", path, game);
    }

    /**
     * The ongoing stream (StreamActivity, reached from SenLiveMainActivity): a live is on air while
     * its status is 2 (ManageLive's "living"). The status then says started 5 with the live as the
     * last session; the live's products (its "products") are added and taken off from the shop's
     * products, the view count is polled, and stopping ends the live (status 5, "lived").
     * Going live is the setup screen's session update with status 2 and the products' ids.
     */
    static void registerStream(SellerBackendServer server, LiveEndpoints e) {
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

    /**
     * Live chat (ChatStreamFragment, ChatActionBottomSheet): the viewers each seller has blocked
     * from the live chat (chatlt/v9/user/block/{owner id}: the list, and a PUT of viewers that adds
     * those not yet blocked, answering the ids it added). The chat joins the room that
     * registerSetup's session/info names.
     */
    static void registerChat(SellerBackendServer server, LiveEndpoints e) {
        java.util.Map<String, JsonArray> blocked = new java.util.HashMap<>();
        server.route("GET", "chatlt/v9/user/block/*", call -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("message", "");
            reply.add("blocked_users", blocked.getOrDefault(lastSegment(call), new JsonArray()));
            return reply;
        });
        server.route("PUT", "chatlt/v9/user/block/*", call -> {
            JsonArray users = blocked.computeIfAbsent(lastSegment(call), owner -> new JsonArray());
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

    /**
     * The products share: the add-product page (AddProductActivity) lists, searches and pages the
     * shop's products through registerStream's v2/selling/products (SHOP_PRODUCTS); its filter
     * sheet lists the categories those products are filed under (selling/filters).
     */
    static void registerProducts(SellerBackendServer server, LiveEndpoints e) {
        // the names of the shop's categories (reference data): id, name
        Object[][] categories = {{10, "Clothing"}, {20, "Shoes & accessories"}};
        // the categories the shop's products are filed under, each once, in the order they come
        server.route("GET", "sendo-stream/selling/filters", call -> {
            JsonArray filters = new JsonArray();
            java.util.Set<Integer> seen = new java.util.HashSet<>();
            for (Object[] product : SHOP_PRODUCTS) {
                if (!seen.add((Integer) product[4])) continue;
                for (Object[] category : categories) {
                    if (!category[0].equals(product[4])) continue;
                    JsonObject filter = new JsonObject();
                    filter.addProperty("category_id", (Integer) category[0]);
                    filter.addProperty("name", (String) category[1]);
                    filters.add(filter);
                }
            }
            return data(filters);
        });
    }
}
