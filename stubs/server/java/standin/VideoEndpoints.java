/*
 * Keeps uploaded videos in two maps shared by every route that register binds to its single
 * instance. Video records are kept per user, and file bytes are kept under the same video id.
 * Upload splits the raw multipart body on its boundary, refuses an empty file or one that would
 * push the user past MAX_STORAGE, and adds an entry to both maps. Delete removes the entry from
 * both maps, so the storage total, which sums the bytes behind the user's ids, shrinks again.
 * List, rename and delete only see the caller's own map, so another user's video id answers 404.
 * Categories come from the fixed table and need no state.
 */
package standin;

import static standin.SellerBackendServer.GSON;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in endpoints for the video SDK (vn.garlano.video_sku_sdk's VideoApi and VideoUploadApi):
 * the seller's videos as records in memory, one list per signed-in user (newest first), listed a
 * page at a time (page from 0, pageSize) with a title search and a status filter
 * ("status:PROCESSING COMPLETED"), uploaded as multipart (title, description, file: the file's
 * bytes are kept), renamed, deleted; the storage the user's files take against a fixed maximum;
 * and a small three-level category tree, read by parent and searched by name. Replies are the
 * SDK's envelope: {"status": 200000, "data": ..., "message"}.
 */
class VideoEndpoints {
    static final int OK = 200000;
    /** The storage each seller has, in bytes (1 GB). */
    static final long MAX_STORAGE = 1024L * 1024L * 1024L;

    /** The category tree: id, parent id, name. */
    private static final String[][] CATEGORIES = {
            {"10", "2", "Thời trang"}, {"11", "10", "Áo"}, {"12", "10", "Quần"},
            {"20", "2", "Điện thoại"}, {"21", "20", "Ốp lưng"}, {"22", "20", "Sạc"},
    };

    /** User -> video id -> the video (RecordsObject's names). */
    private final Map<String, Map<String, JsonObject>> videos = new LinkedHashMap<>();
    /** Video id -> the uploaded file's bytes. */
    private final Map<String, byte[]> files = new LinkedHashMap<>();

    static void register(SellerBackendServer server) {
        VideoEndpoints v = new VideoEndpoints();
        server.route("GET", "v2/videos", v::list);
        server.route("POST", "v2/videos/upload", call -> v.upload(call));
        server.route("DELETE", "v1/videos/*", v::delete);
        server.route("PUT", "v1/videos/*", v::rename);
        server.route("GET", "v1/videos/storage", v::storage);
        server.route("GET", "v1/categories/by-parentId/*", VideoEndpoints::children);
        server.route("GET", "v1/categories", VideoEndpoints::search);
    }

    static JsonObject reply(int status, Object data, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.add("data", GSON.toJsonTree(data));
        reply.addProperty("message", message);
        return reply;
    }

    private Map<String, JsonObject> of(SellerBackendServer.Call call) {
        return videos.computeIfAbsent(call.user(), u -> new LinkedHashMap<>());
    }

    private Object list(SellerBackendServer.Call call) {
        String query = call.param("query").toLowerCase(Locale.ROOT);
        String filter = call.param("filter");
        List<String> statuses = new ArrayList<>();
        if (filter.startsWith("status:")) {
            for (String s : filter.substring("status:".length()).split("[ ,]+")) if (!s.isEmpty()) statuses.add(s);
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject video : of(call).values()) {
            if (!query.isEmpty() && !video.get("title").getAsString().toLowerCase(Locale.ROOT).contains(query)) continue;
            if (!statuses.isEmpty() && !statuses.contains(video.get("status").getAsString())) continue;
            found.add(0, video);
        }
        int page = call.param("page").isEmpty() ? 0 : Integer.parseInt(call.param("page"));
        int size = call.param("pageSize").isEmpty() ? 20 : Integer.parseInt(call.param("pageSize"));
        JsonArray records = new JsonArray();
        for (int i = page * size; i < Math.min(found.size(), (page + 1) * size); i++) records.add(found.get(i));
        JsonObject data = new JsonObject();
        data.addProperty("total", found.size());
        data.add("records", records);
        return reply(OK, data, "");
    }

    /** Reads the multipart body: each part's name and, for the file, its bytes. */
    private Object upload(SellerBackendServer.Call call) {
        String user = call.user();
        String type = call.headers.getFirst("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length()).replace("\"", "");
        String body = new String(call.raw, StandardCharsets.ISO_8859_1);
        Map<String, String> fields = new LinkedHashMap<>();
        byte[] file = new byte[0];
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) continue;
            if (headers.contains("filename=")) {
                file = content.getBytes(StandardCharsets.ISO_8859_1);
            } else {
                fields.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        if (file.length == 0) return reply(400000, null, "No file");
        long used = used(user);
        if (used + file.length > MAX_STORAGE) return reply(422015, null, "Storage is full");
        String id = UUID.randomUUID().toString();
        String now = String.valueOf(System.currentTimeMillis());
        JsonObject video = new JsonObject();
        video.addProperty("sellerVideoId", id);
        video.addProperty("title", fields.getOrDefault("title", ""));
        video.addProperty("description", fields.getOrDefault("description", ""));
        video.addProperty("status", "PROCESSING");
        video.addProperty("durationInMs", 0);
        video.addProperty("hlsUrl", "/videos/" + id + ".mp4");
        video.addProperty("thumbnailUrl", "/videos/" + id + ".jpg");
        video.addProperty("createdAt", now);
        video.addProperty("updatedAt", now);
        video.addProperty("userId", user);
        files.put(id, file);
        videos.computeIfAbsent(user, u -> new LinkedHashMap<>()).put(id, video);
        return reply(OK, video, "");
    }

    private JsonObject find(SellerBackendServer.Call call) {
        String id = call.path.substring(call.path.lastIndexOf('/') + 1);
        JsonObject video = of(call).get(id);
        if (video == null) throw new SellerBackendServer.Status(404, "No video " + id);
        return video;
    }

    private Object rename(SellerBackendServer.Call call) {
        JsonObject video = find(call);
        if (!call.param("title").isEmpty()) video.addProperty("title", call.param("title"));
        if (call.params.containsKey("description") && call.params.get("description") != null) {
            video.addProperty("description", call.param("description"));
        }
        video.addProperty("updatedAt", String.valueOf(System.currentTimeMillis()));
        return reply(OK, video.get("sellerVideoId").getAsString(), "");
    }

    private Object delete(SellerBackendServer.Call call) {
        JsonObject video = find(call);
        String id = video.get("sellerVideoId").getAsString();
        of(call).remove(id);
        files.remove(id);
        return reply(OK, id, "");
    }

    private long used(String user) {
        long used = 0;
        for (String id : videos.getOrDefault(user, Map.of()).keySet()) used += files.getOrDefault(id, new byte[0]).length;
        return used;
    }

    private Object storage(SellerBackendServer.Call call) {
        JsonObject data = new JsonObject();
        data.addProperty("sizeInBytes", String.valueOf(used(call.user())));
        data.addProperty("maxStorage", String.valueOf(MAX_STORAGE));
        data.addProperty("shopId", call.user());
        return reply(OK, data, "");
    }

    private static Object children(SellerBackendServer.Call call) {
        String parent = call.path.substring(call.path.lastIndexOf('/') + 1);
        JsonArray records = new JsonArray();
        for (String[] c : CATEGORIES) {
            if (!c[1].equals(parent)) continue;
            JsonObject category = new JsonObject();
            category.addProperty("categoryId", c[0]);
            category.addProperty("parentId", c[1]);
            category.addProperty("name", c[2]);
            category.addProperty("level", c[1].equals("2") ? "1" : "2");
            records.add(category);
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", String.valueOf(records.size()));
        data.add("records", records);
        return reply(OK, data, "");
    }

    private static Object search(SellerBackendServer.Call call) {
        String query = call.param("query").toLowerCase(Locale.ROOT);
        JsonArray categories = new JsonArray();
        for (String[] c : CATEGORIES) {
            if (query.isEmpty() || !c[2].toLowerCase(Locale.ROOT).contains(query)) continue;
            String path = c[2];
            for (String[] p : CATEGORIES) if (p[0].equals(c[1])) path = p[2] + " > " + path;
            JsonObject match = new JsonObject();
            match.addProperty("categoryId", c[0]);
            match.addProperty("pathCategoryNames", path);
            categories.add(match);
        }
        JsonObject data = new JsonObject();
        data.add("categories", categories);
        return reply(OK, data, "");
    }
}
