package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * A stand-in for the seller back end, which can't be had: a small HTTP server on the loopback
 * address that answers only the endpoints the app calls, and keeps its state in memory (what is
 * posted is stored and read back). Sign-in accepts only the account in stubs/server/account.json.
 * The app reaches it through DefineManager's setting -Dseller.backend.url=<url()>.
 * Each part keeps its endpoints in a class of its own (SignInEndpoints, ShopEndpoints, ...),
 * listed once in the constructor below. Endpoints are matched by the end of the path
 * ("MobileOTP/SendoIdSendOTP" answers /api/mobile/MobileOTP/SendoIdSendOTP), so the same route
 * serves whichever DefineManager base the app puts in front of it.
 */
public class SellerBackendServer {

    /** One endpoint: gets the call, returns the reply body (HTTP 200), or throws Status. */
    public interface Endpoint {
        Object handle(Call call) throws Exception;
    }

    /** Ends a call with another HTTP status. */
    public static class Status extends RuntimeException {
        final int code;

        public Status(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: its method, path, parameters (query, form or JSON body; keys ignore case). */
    public class Call {
        public final String method, path;
        public final Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        public final String authorization;
        /** The request's headers. */
        public final com.sun.net.httpserver.Headers headers;
        public JsonElement body;
        /** The request body as sent (a multipart upload's bytes). */
        public byte[] raw;

        Call(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            headers = exchange.getRequestHeaders();
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            authorization = auth == null ? "" : auth.replaceFirst("(?i)^bearer\\s+", "").trim();
            putForm(exchange.getRequestURI().getRawQuery());
            raw = exchange.getRequestBody().readAllBytes();
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                body = JsonParser.parseString(text);
                for (Map.Entry<String, JsonElement> e : body.getAsJsonObject().entrySet()) {
                    JsonElement v = e.getValue();
                    params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.isJsonNull() ? null : v.toString());
                }
            } else if (!String.valueOf(headers.getFirst("Content-Type")).startsWith("multipart/")) {
                putForm(text);
            }
        }

        private void putForm(String form) {
            if (form == null || form.isEmpty()) return;
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) params.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
        }

        public String param(String key) {
            String value = params.get(key);
            return value == null ? "" : value.trim();
        }

        /** The content of the multipart part named [name], or null when the upload has none. */
        public byte[] part(String name) {
            String type = String.valueOf(headers.getFirst("Content-Type"));
            int at = type.indexOf("boundary=");
            if (at < 0) return null;
            String delimiter = "--" + type.substring(at + "boundary=".length()).replace("\"", "");
            for (String part : new String(raw, StandardCharsets.ISO_8859_1).split(java.util.regex.Pattern.quote(delimiter))) {
                int head = part.indexOf("\r\n\r\n");
                if (head < 0 || !part.substring(0, head).contains("name=\"" + name + "\"")) continue;
                String content = part.substring(head + 4);
                if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                return content.getBytes(StandardCharsets.ISO_8859_1);
            }
            return null;
        }

        /** The token sent as Authorization (with or without "bearer"), else as a "token" parameter. */
        public String token() {
            return authorization.isEmpty() ? param("token") : authorization;
        }

        /** The user name the call's token was issued to; HTTP 401 without a valid token. */
        public String user() {
            String user = tokens.get(token());
            if (user == null) throw new Status(401, "Sign in first");
            return user;
        }
    }

    public static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();

    /** The account of account.json, changed as calls ask (phone, shop ...). */
    public final JsonObject account;
    /** Issued token -> user name. */
    public final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Endpoint> routes = new HashMap<>();
    private HttpServer http;

    SellerBackendServer(JsonObject account) {
        this.account = account;
        SignInEndpoints.register(this);
        ShopEndpoints.register(this);
        OrderEndpoints.register(this);
        ProductEndpoints.register(this);
        EvrevexEndpoints.register(this);
        ModuleEndpoints.register(this);
        ShellEndpoints.register(this);
        ChatEndpoints.register(this);
        WalletEndpoints.register(this);
        LiveEndpoints.register(this);
        VideoEndpoints.register(this);
        WalletVnEndpoints.register(this);
        TermsEndpoints.register(this);
    }

    /** Serves method + path (the end of the request path, no leading slash). */
    public void route(String method, String path, Endpoint endpoint) {
        routes.put(method + " " + path, endpoint);
    }

    public static SellerBackendServer start(int port) throws IOException {
        String file = System.getProperty("seller.backend.account", "stubs/server/account.json");
        JsonObject account = JsonParser.parseString(Files.readString(Paths.get(file))).getAsJsonObject();
        SellerBackendServer server = new SellerBackendServer(account);
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.http.createContext("/", server::serve);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL to give the app as -Dseller.backend.url. */
    public String url() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + port();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws Exception {
        SellerBackendServer server = start(Integer.getInteger("seller.backend.port", 8089));
        System.out.println("Seller back-end stand-in at " + server.url() + "/");
        Thread.currentThread().join();
    }

    private synchronized void serve(HttpExchange exchange) throws IOException {
        int code = 200;
        String reply;
        byte[] file = null;
        try {
            Call call = new Call(exchange);
            Endpoint endpoint = null;
            // Longest matching end of the path first: a/b/c, then b/c, then c.
            for (String rest = call.path.replaceFirst("^/+", ""); endpoint == null && !rest.isEmpty();
                 rest = rest.contains("/") ? rest.substring(rest.indexOf('/') + 1) : "") {
                // A route ending in "/*" takes any last path segment (an id in the path).
                endpoint = routes.getOrDefault(call.method + " " + rest, routes.get(call.method + " " + rest.replaceFirst("[^/]+$", "*")));
            }
            if (endpoint == null) throw new Status(404, "No endpoint " + call.method + " " + call.path);
            Object result = endpoint.handle(call);
            if (result instanceof byte[]) file = (byte[]) result; // a stored file, served as it was sent
            reply = result instanceof String ? (String) result : GSON.toJson(result);
        } catch (Status e) {
            code = e.code;
            reply = GSON.toJson(failed(e.code, e.getMessage()));
        } catch (Exception e) {
            code = 500;
            reply = GSON.toJson(failed(500, String.valueOf(e)));
        }
        if (code != 200) System.err.println("[seller stand-in] " + code + " " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + ": " + reply);
        byte[] bytes = file != null ? file : reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", file != null ? "application/octet-stream" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The app's ServerModel reply: status "200" and the result. */
    public static JsonObject ok(Object result) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "200");
        reply.addProperty("statusCode", 200);
        reply.addProperty("success", true);
        reply.add("result", GSON.toJsonTree(result));
        return reply;
    }

    /** A ServerModel reply whose status is not 200; the app shows the message. */
    public static JsonObject failed(int status, String message) {
        JsonObject reply = new JsonObject(), error = new JsonObject();
        reply.addProperty("status", String.valueOf(status));
        reply.addProperty("statusCode", status);
        reply.addProperty("success", false);
        reply.addProperty("message", message);
        error.addProperty("message", message);
        reply.add("error", error);
        return reply;
    }

    /** The {"flag", "description"} result that the OTP and store calls read: flag 0 is success. */
    public static JsonObject flag(int flag, String description) {
        JsonObject result = new JsonObject();
        result.addProperty("flag", flag);
        result.addProperty("description", description);
        return result;
    }

    public String issueToken(String user) {
        String token = newCode(32);
        tokens.put(token, user);
        return token;
    }

    /** A random code of that many characters, hex (32) or digits (an OTP). */
    public static String newCode(int length) {
        StringBuilder code = new StringBuilder();
        while (code.length() < length) code.append(Character.forDigit(RANDOM.nextInt(length > 8 ? 16 : 10), 16));
        return code.toString();
    }

    private static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }
}
