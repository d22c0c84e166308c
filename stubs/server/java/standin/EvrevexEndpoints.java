package standin;

import static standin.SellerBackendServer.ok;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in endpoints for the payment SDK's wallet servers (vn.evrevex), which can't be had. They
 * speak the SDK's protocol: KeyManager registers a client (auth/publicKey: the server keeps the
 * RSA key the client sends and answers a shared AES key, "fixPass") and opens a session for a
 * signed-in user (auth/account-publicKey); every other call comes through SecureInterceptor as
 * r1..r4 (the body or query AES-encrypted under a per-request key, that key RSA-encrypted, or
 * AES-encrypted under the session key, and an MD5 checksum), and the reply (with its own status)
 * comes AES-encrypted under the same per-request key in an envelope of status 1. The wallets come from stubs/server/evrevex.json
 * and are kept in memory: sign-in issues tokens, logout revokes them, and a call with a revoked
 * token gets status 3 (the SDK's forced logout).
 */
class EvrevexEndpoints {
    private static final byte[] ZERO_IV = new byte[16];
    private static final SecureRandom RANDOM = new SecureRandom();

    /** A registered client: the RSA key it sent. */
    private final Map<String, PrivateKey> clients = new HashMap<>();
    /** Session id -> session key. */
    private final Map<String, String> sessions = new HashMap<>();
    /** User token -> phone of the wallet. */
    private final Map<String, String> tokens = new HashMap<>();
    /** Phone -> wallet. */
    private final Map<String, JsonObject> wallets = new HashMap<>();
    /** Phone -> the devices (by the MD5 of their udid) that called with the wallet's token. */
    private final Map<String, Map<String, JsonObject>> devices = new HashMap<>();
    /** Phone -> the wallet's activities, newest last. */
    private final Map<String, com.google.gson.JsonArray> activities = new HashMap<>();
    /** Phone -> the last OTP sent. */
    private final Map<String, String> otps = new HashMap<>();
    private final JsonObject config;
    private final JsonElement categoryGroups;
    private final JsonElement promotions;
    private final com.google.gson.JsonArray sellerWallets;
    private final JsonObject updateStatus;

    private EvrevexEndpoints(JsonObject data) {
        for (JsonElement wallet : data.getAsJsonArray("wallets")) {
            wallets.put(wallet.getAsJsonObject().get("phone").getAsString(), wallet.getAsJsonObject());
        }
        config = data.getAsJsonObject("config");
        categoryGroups = data.get("categoryGroups");
        promotions = data.get("promotions");
        sellerWallets = data.getAsJsonArray("sellerWallets");
        updateStatus = data.getAsJsonObject("updateStatus");
    }

    static void register(SellerBackendServer server) {
        EvrevexEndpoints e;
        try {
            String file = System.getProperty("seller.backend.evrevex", "stubs/server/evrevex.json");
            e = new EvrevexEndpoints(JsonParser.parseString(Files.readString(Paths.get(file))).getAsJsonObject());
        } catch (Exception error) {
            throw new IllegalStateException("stubs/server/evrevex.json: " + error, error);
        }
        server.route("POST", "auth/publicKey", e::registerClient);
        server.route("POST", "auth/account-publicKey", e::openSession);
        server.route("POST", "auth/phone_existed", call -> e.secure(call, (params, phone) -> e.phoneExisted(params)));
        server.route("POST", "auth/login_pincode", call -> e.secure(call, (params, phone) -> e.loginWithPin(params)));
        server.route("POST", "api/auth/request_otp_login", call -> e.secure(call, (params, phone) -> e.requestOtp(params)));
        server.route("POST", "api/auth/verify_otp_login", call -> e.secure(call, (params, phone) -> e.verifyOtp(params)));
        server.route("POST", "api/auth/logout", call -> e.secure(call, (params, phone) -> e.logout(call)));
        server.route("GET", "api/users/", call -> e.secure(call, (params, phone) -> e.userInformation(e.signedIn(call))));
        server.route("POST", "api/users/", call -> e.secure(call, (params, phone) -> e.updateUserInformation(e.signedIn(call), params)));
        server.route("GET", "api/users/activities", call -> e.secure(call, (params, phone) -> reply(1, "", e.activitiesOf(e.signedIn(call)))));
        server.route("GET", "api/users/devices", call -> e.secure(call, (params, phone) -> e.devices(e.signedIn(call), call)));
        server.route("GET", "api/users/link_account", call -> e.secure(call, (params, phone) -> reply(1, "", e.signedIn(call).getAsJsonArray("linkedAccounts"))));
        // api/users/unlink/<id>/<merchant user>: one route for each linked account's id.
        for (JsonObject wallet : e.wallets.values()) {
            for (JsonElement linked : wallet.getAsJsonArray("linkedAccounts")) {
                String id = linked.getAsJsonObject().get("_id").getAsString();
                server.route("POST", "api/users/unlink/" + id + "/*", call -> e.secure(call, (params, phone) -> e.unlink(e.signedIn(call), id, call)));
            }
        }
        server.route("GET", "api/users/balance", call -> e.secure(call, (params, phone) -> e.balance(e.signedIn(call))));
        server.route("GET", "payment/config", call -> e.secure(call, (params, phone) -> reply(1, "", e.config)));
        server.route("GET", "payment/khuyen-mai", call -> e.secure(call, (params, phone) -> reply(1, "", e.promotions)));
        server.route("GET", "wallet/info", call -> e.secure(call, (params, phone) -> reply(1, "", e.cashbackAccount(e.signedIn(call)))));
        server.route("GET", "wallet/id_info", call -> e.secure(call, (params, phone) -> reply(1, "", e.cashbackAccount(e.signedIn(call)))));
        server.route("GET", "payment/category", call -> e.secure(call, (params, phone) -> reply(1, "", e.categoryGroups)));
        server.route("GET", "cashback/history", call -> e.secure(call, (params, phone) -> e.cashbackHistory(e.signedIn(call), params)));
        server.route("GET", "payment/transactions", call -> e.secure(call, (params, phone) -> e.transactions(e.signedIn(call), params)));
        server.route("GET", "transactions/detail", call -> e.secure(call, (params, phone) -> e.cashbackDetail(e.signedIn(call), params)));
        // The seller wallets (wallet API, wallets/<id>) that the merchant part reads.
        for (JsonElement sellerWallet : e.sellerWallets) {
            JsonObject info = sellerWallet.getAsJsonObject();
            server.route("GET", "wallets/" + info.get("walletId").getAsString(), call -> e.secure(call, (params, phone) -> sellerReply(200000, "", info)));
        }
        server.route("GET", "MobileStore/CheckUpdateVersion", call -> ok(e.updateStatus(call.param("VersionCode"))));
        // The merchant part: the signed-in seller's wallet token (seller backend), the link of a
        // seller wallet to a wallet by phone and OTP, and the merchant's linked profile.
        server.route("POST", "MobileStore/tokensenpay", call -> ok(e.sellerWalletToken(e.sellerWalletOf(call.user()))));
        for (JsonElement sellerWallet : e.sellerWallets) {
            JsonObject info = sellerWallet.getAsJsonObject();
            String id = info.get("walletId").getAsString();
            server.route("POST", "wallets/" + id + "/otps", call -> e.secure(call, (params, phone) -> e.sendLinkOtp(info, params)));
            server.route("POST", "wallets/" + id + "/elWalletLinks", call -> e.secure(call, (params, phone) -> e.linkSellerWallet(info, params)));
        }
        server.route("GET", "api/m_auth/profile", call -> e.secure(call, (params, phone) -> e.merchantProfile(server, call)));
        server.route("POST", "api/m_auth/user_token", call -> e.secure(call, (params, phone) -> e.merchantUserToken(server, call)));
        server.route("GET", "mob/user/evrevex/valid", call -> e.secure(call, (params, phone) -> e.merchantTokenValid(server, call)));
    }

    // region Merchant calls

    /** The seller wallet of a seller (by its user name), or null. */
    private JsonObject sellerWalletOf(String user) {
        for (JsonElement sellerWallet : sellerWallets) {
            if (sellerWallet.getAsJsonObject().get("userName").getAsString().equalsIgnoreCase(user)) {
                return sellerWallet.getAsJsonObject();
            }
        }
        return null;
    }

    /** The seller of the merchant token ("EvreVex <seller token>"), or null. */
    private static String merchant(SellerBackendServer server, SellerBackendServer.Call call) {
        String authorization = call.headers.getFirst("Authorization");
        return authorization == null ? null : server.tokens.get(authorization.replaceFirst("(?i)^(evrevex|bearer)\\s+", "").trim());
    }

    private JsonObject sellerWalletToken(JsonObject sellerWallet) {
        if (sellerWallet == null) {
            throw new SellerBackendServer.Status(404, "The shop has no seller wallet");
        }
        JsonObject data = new JsonObject();
        data.addProperty("token", randomAlphanumeric(32));
        data.addProperty("walletId", sellerWallet.get("walletId").getAsString());
        return data;
    }

    /** wallets/<id>/otps: a code to the phone of the wallet that the seller wallet will link to. */
    private JsonObject sendLinkOtp(JsonObject sellerWallet, Map<String, String> params) {
        String phone = params.get("phone");
        if (!wallets.containsKey(phone)) {
            return sellerReply(404001, "No wallet has this phone number", null);
        }
        String otp = String.format("%06d", RANDOM.nextInt(1000000));
        String linkToken = randomAlphanumeric(24);
        otps.put(sellerWallet.get("walletId").getAsString() + "/" + phone, otp + "/" + linkToken);
        System.err.println("[evrevex stand-in] OTP for " + phone + ": " + otp);
        JsonObject data = new JsonObject();
        data.addProperty("elWalletToken", linkToken);
        return sellerReply(200000, "The code was sent", data);
    }

    /** wallets/<id>/elWalletLinks: with the code and its token, the seller wallet links to the phone's wallet. */
    private JsonObject linkSellerWallet(JsonObject sellerWallet, Map<String, String> params) {
        String key = sellerWallet.get("walletId").getAsString() + "/" + params.get("phone");
        if (!(params.get("otp") + "/" + params.get("elWalletToken")).equals(otps.get(key))) {
            return sellerReply(400001, "The code is not right", null);
        }
        otps.remove(key);
        sellerWallet.addProperty("walletStatus", "ACTIVE");
        sellerWallet.addProperty("walletPhone", params.get("phone"));
        addActivity(wallets.get(params.get("phone")), "Linked to seller " + sellerWallet.get("userName").getAsString());
        return sellerReply(200000, "The wallet was linked", null);
    }

    /** api/m_auth/profile: whether the merchant's seller wallet is linked, and the wallet's profile. */
    private JsonObject merchantProfile(SellerBackendServer server, SellerBackendServer.Call call) {
        String user = merchant(server, call);
        if (user == null) {
            return reply(0, "The merchant is not signed in", null);
        }
        JsonObject sellerWallet = sellerWalletOf(user), data = new JsonObject();
        boolean linked = sellerWallet != null && !"UNLINK".equalsIgnoreCase(sellerWallet.get("walletStatus").getAsString());
        data.addProperty("linked", linked);
        data.addProperty("unlinkable", linked);
        JsonObject wallet = linked ? wallets.get(sellerWallet.get("walletPhone").getAsString()) : null;
        if (wallet != null) {
            JsonObject profile = new JsonObject(), account = new JsonObject();
            profile.addProperty("_id", wallet.get("userId").getAsString());
            profile.addProperty("phoneNumber", wallet.get("phone").getAsString());
            profile.addProperty("displayName", wallet.get("fullname").getAsString());
            profile.addProperty("email", wallet.get("email").getAsString());
            account.addProperty("accountId", Long.parseLong(sellerWallet.get("walletId").getAsString().replaceAll("\\D", "")));
            account.addProperty("amount", wallet.get("balance").getAsDouble());
            profile.add("walletAccount", account);
            data.add("profile", profile);
        }
        return reply(1, "", data);
    }

    /** mob/user/evrevex/valid: the merchant token again while its seller is signed in. */
    private JsonObject merchantTokenValid(SellerBackendServer server, SellerBackendServer.Call call) {
        if (merchant(server, call) == null) {
            return reply(0, "The merchant's session has ended", null);
        }
        JsonObject data = new JsonObject();
        data.addProperty("token", call.headers.getFirst("Authorization").replaceFirst("(?i)^(evrevex|bearer)\\s+", "").trim());
        return reply(1, "", data);
    }

    /** api/m_auth/user_token: a wallet session for the merchant's linked wallet. */
    private JsonObject merchantUserToken(SellerBackendServer server, SellerBackendServer.Call call) {
        String user = merchant(server, call);
        JsonObject sellerWallet = user == null ? null : sellerWalletOf(user);
        JsonObject wallet = sellerWallet == null ? null : wallets.get(sellerWallet.get("walletPhone").getAsString());
        if (wallet == null || "UNLINK".equalsIgnoreCase(sellerWallet.get("walletStatus").getAsString())) {
            return reply(0, "The merchant has no linked wallet", null);
        }
        JsonObject data = new JsonObject();
        data.addProperty("token", issueToken(wallet));
        return reply(1, "", data);
    }

    // endregion

    /** One call's work: gets the decrypted parameters, returns the reply (error and data). */
    interface Handler {
        JsonObject handle(Map<String, String> params, String phone) throws Exception;
    }

    // region Protocol

    /** auth/publicKey: keeps the client's key and answers the shared AES key. */
    private Object registerClient(SellerBackendServer.Call call) throws Exception {
        String clientId = call.headers.getFirst("r1");
        PrivateKey key = parsePrivateKey(call.param("p1"));
        if (clientId == null || key == null) {
            return reply(0, "Unknown client", null);
        }
        String fixPass = randomAlphanumeric(16);
        clients.put(fixPass, key);
        JsonObject data = new JsonObject();
        data.addProperty("fixPass", fixPass);
        return reply(1, "OK", data);
    }

    /** auth/account-publicKey: a session key for the signed-in user of the Authorization token. */
    private Object openSession(SellerBackendServer.Call call) throws Exception {
        PrivateKey key = clients.get(call.headers.getFirst("f1"));
        if (key == null || !checksumMatches(call.param("r1"), call)) {
            return reply(2, "Unknown client", null);
        }
        String requestKey = rsaDecrypt(call.param("r3"), key);
        if (phoneOf(call) == null) {
            return reply(2, "Session expired, please sign in again", null);
        }
        String sid = randomAlphanumeric(24), secretKey = randomAlphanumeric(16);
        sessions.put(sid, secretKey);
        JsonObject data = new JsonObject();
        data.addProperty("secretKey", secretKey);
        data.addProperty("sid", sid);
        return encrypted(reply(1, "", data), requestKey);
    }

    /**
     * Opens an encrypted call (the session's key when s1 is sent, else the client's RSA key),
     * checks its checksum, runs the handler on the decrypted parameters and encrypts a successful
     * reply under the call's key.
     */
    private Object secure(SellerBackendServer.Call call, Handler handler) throws Exception {
        String sid = call.headers.getFirst("s1");
        String r1 = call.param("r1").isEmpty() ? String.valueOf(call.headers.getFirst("r1")) : call.param("r1");
        String requestKey;
        if (sid != null && sessions.containsKey(sid)) {
            requestKey = aesDecrypt(call.param("r3"), sessions.get(sid));
        } else {
            PrivateKey key = clients.get(call.headers.getFirst("f1"));
            if (key == null) {
                return reply(15, "The device's keys are not known, please sign in again", null);
            }
            requestKey = rsaDecrypt(call.param("r3"), key);
        }
        if (!checksumMatches(r1, call)) {
            return encrypted(reply(0, "The request was changed on the way", null), requestKey);
        }
        Map<String, String> params = parameters(aesDecrypt(call.param("r2"), requestKey));
        JsonObject result;
        try {
            result = handler.handle(params, phoneOf(call));
        } catch (Reply ended) {
            return ended.reply;
        }
        return encrypted(result, requestKey);
    }

    private boolean checksumMatches(String r1, SellerBackendServer.Call call) throws Exception {
        return md5Hex(r1 + call.param("r2") + call.param("r3")).equals(call.param("r4"));
    }

    /**
     * The envelope of a call that went through: status 1 outside, the reply (with its own status)
     * encrypted inside. Outer statuses other than 1 are the protocol's own (3, 10, 15: the session
     * or the device's keys ended), sent in the clear.
     */
    private JsonObject encrypted(JsonObject result, String requestKey) throws Exception {
        JsonObject outer = reply(1, "", null);
        outer.addProperty("data", aesEncrypt(result.toString(), requestKey));
        return outer;
    }

    /** The phone of the wallet whose token the call carries ("EvreVex <token>" or "Bearer <token>"). */
    private String phoneOf(SellerBackendServer.Call call) {
        String authorization = call.headers.getFirst("Authorization");
        if (authorization == null) {
            return null;
        }
        return tokens.get(authorization.replaceFirst("(?i)^(evrevex|bearer)\\s+", "").trim());
    }

    /** The calling device: a signed-in call's r1 starts with the MD5 of the device's udid. */
    private static String deviceOf(SellerBackendServer.Call call) {
        String r1 = call.param("r1").isEmpty() ? call.headers.getFirst("r1") : call.param("r1");
        return r1 == null || r1.length() < 32 ? null : r1.substring(0, 32);
    }

    /** The signed-in wallet; a revoked or unknown token ends the session (status 3). */
    private JsonObject signedIn(SellerBackendServer.Call call) {
        String phone = phoneOf(call);
        if (phone == null) {
            throw new Reply(reply(3, "Session expired, please sign in again", null));
        }
        String udid = deviceOf(call);
        if (udid != null) {
            JsonObject device = new JsonObject(), os = new JsonObject();
            device.addProperty("_id", udid);
            device.addProperty("ip", "127.0.0.1");
            device.addProperty("updatedAt", now());
            os.addProperty("name", "Android");
            device.add("os", os);
            devices.computeIfAbsent(phone, p -> new java.util.LinkedHashMap<>()).put(udid, device);
        }
        return wallets.get(phone);
    }

    // endregion

    // region Wallet calls

    private JsonObject phoneExisted(Map<String, String> params) {
        JsonObject wallet = wallets.get(params.get("phoneNumber"));
        JsonObject data = new JsonObject();
        data.addProperty("phoneExisted", wallet != null);
        data.addProperty("fullName", wallet == null ? "" : wallet.get("fullname").getAsString());
        data.addProperty("authMethod", wallet != null && wallet.has("pincode") ? 2 : 1);
        return reply(1, "", data);
    }

    private JsonObject loginWithPin(Map<String, String> params) {
        JsonObject wallet = wallets.get(params.get("phone"));
        if (wallet == null) {
            return reply(0, "No wallet has this phone number", null);
        }
        if (!wallet.has("pincode") || !wallet.get("pincode").getAsString().equals(params.get("pincode"))) {
            return reply(0, "The PIN is not right", null);
        }
        return reply(1, "", user(wallet, issueToken(wallet)));
    }

    private JsonObject requestOtp(Map<String, String> params) {
        String phone = params.get("phone");
        if (!wallets.containsKey(phone)) {
            return reply(0, "No wallet has this phone number", null);
        }
        String otp = String.format("%06d", RANDOM.nextInt(1000000));
        otps.put(phone, otp);
        // The SMS the real server would send.
        System.err.println("[evrevex stand-in] OTP for " + phone + ": " + otp);
        return reply(1, "The code was sent", null);
    }

    private JsonObject verifyOtp(Map<String, String> params) {
        String phone = params.get("phone");
        String otp = otps.get(phone);
        if (otp == null || !otp.equals(params.get("otp"))) {
            return reply(0, "The code is not right", null);
        }
        otps.remove(phone);
        JsonObject wallet = wallets.get(phone);
        return reply(1, "", user(wallet, issueToken(wallet)));
    }

    private JsonObject logout(SellerBackendServer.Call call) {
        String authorization = call.headers.getFirst("Authorization");
        if (authorization != null) {
            tokens.remove(authorization.replaceFirst("(?i)^(evrevex|bearer)\\s+", "").trim());
        }
        return reply(1, "Signed out", null);
    }

    private JsonObject userInformation(JsonObject wallet) {
        JsonObject data = new JsonObject();
        data.addProperty("userId", wallet.get("userId").getAsString());
        data.addProperty("displayName", wallet.get("fullname").getAsString());
        data.addProperty("email", wallet.get("email").getAsString());
        data.addProperty("phoneNumber", wallet.get("phone").getAsString());
        return reply(1, "", data);
    }

    private JsonObject balance(JsonObject wallet) {
        JsonObject data = new JsonObject(), cashback = new JsonObject();
        double amount = wallet.get("balance").getAsDouble();
        cashback.addProperty("available_balance", wallet.get("cashback").getAsDouble());
        cashback.addProperty("current_balance", wallet.get("cashback").getAsDouble());
        data.addProperty("amount", amount);
        data.addProperty("freeze_amount", wallet.get("freezeAmount").getAsDouble());
        data.addProperty("limit_amount", 0);
        data.addProperty("total_amount", amount + wallet.get("cashback").getAsDouble());
        data.add("cashback_wallet", cashback);
        return reply(1, "", data);
    }

    /** POST api/users/: a new full name or e-mail (the fields sent), then the information as it stands. */
    private JsonObject updateUserInformation(JsonObject wallet, Map<String, String> params) {
        if (params.get("fullname") != null) {
            wallet.addProperty("fullname", params.get("fullname"));
        }
        if (params.get("email") != null) {
            wallet.addProperty("email", params.get("email"));
        }
        addActivity(wallet, "Personal information updated");
        return userInformation(wallet);
    }

    private com.google.gson.JsonArray activitiesOf(JsonObject wallet) {
        return activities.computeIfAbsent(wallet.get("phone").getAsString(), p -> new com.google.gson.JsonArray());
    }

    private void addActivity(JsonObject wallet, String text) {
        JsonObject activity = new JsonObject();
        activity.addProperty("createdAt", now());
        activity.addProperty("text", text);
        activitiesOf(wallet).add(activity);
    }

    /** api/users/devices: the devices that used the wallet, the calling one as the current device. */
    private JsonObject devices(JsonObject wallet, SellerBackendServer.Call call) {
        Map<String, JsonObject> used = devices.getOrDefault(wallet.get("phone").getAsString(), new HashMap<>());
        com.google.gson.JsonArray others = new com.google.gson.JsonArray();
        String udid = deviceOf(call);
        for (Map.Entry<String, JsonObject> device : used.entrySet()) {
            if (!device.getKey().equals(udid)) {
                others.add(device.getValue());
            }
        }
        JsonObject data = new JsonObject();
        data.add("devices", others);
        if (udid != null && used.containsKey(udid)) {
            data.add("currentDevice", used.get(udid));
        }
        return reply(1, "", data);
    }

    /** api/users/unlink/<id>/<merchant user>: drops the link, if the account may be unlinked. */
    private JsonObject unlink(JsonObject wallet, String id, SellerBackendServer.Call call) {
        String merchantUser = call.path.substring(call.path.lastIndexOf('/') + 1);
        com.google.gson.JsonArray linked = wallet.getAsJsonArray("linkedAccounts");
        for (int i = 0; i < linked.size(); i++) {
            JsonObject account = linked.get(i).getAsJsonObject();
            if (account.get("_id").getAsString().equals(id) && account.get("merchantUser").getAsString().equals(merchantUser)) {
                if (!account.get("unlinkable").getAsBoolean()) {
                    return reply(0, "This account can't be unlinked", null);
                }
                linked.remove(i);
                addActivity(wallet, "Unlinked from " + account.get("merchantName").getAsString());
                return reply(1, "Unlinked", null);
            }
        }
        return reply(0, "No linked account has this id", null);
    }

    private static String now() {
        return new java.text.SimpleDateFormat("dd/MM/yyyy HH:mm").format(new java.util.Date());
    }

    /** wallet/info and wallet/id_info: the wallet's cashback account, its status and how its payments are confirmed. */
    private static JsonObject cashbackAccount(JsonObject wallet) {
        JsonObject account = new JsonObject();
        double cashback = wallet.get("cashback").getAsDouble();
        account.addProperty("AccountID", Integer.parseInt(wallet.get("userId").getAsString().replaceAll("\\D", "")));
        account.addProperty("CurrentBalance", cashback);
        account.addProperty("AvailableBalance", cashback);
        account.addProperty("FreezeBalance", 0);
        account.addProperty("Status", wallet.get("accountStatus").getAsString());
        account.addProperty("StatusText", wallet.get("accountStatus").getAsString());
        account.addProperty("ConfirmationType", wallet.get("confirmationType").getAsString());
        return account;
    }

    /** The kinds of a cashback entry that each history tab lists ("" lists all). */
    private static boolean ofType(String kind, String type) {
        return type == null || type.isEmpty() || type.equals(kind)
                || "CASHIN".equals(type) && ("TOPUP".equals(kind) || "REFUND".equals(kind))
                || "CASHOUT".equals(type) && "PAYOUT".equals(kind);
    }

    /** cashback/history: the wallet's cashback entries of the type, in the time range and matching the key, newest first, a page at a time. */
    private JsonObject cashbackHistory(JsonObject wallet, Map<String, String> params) {
        long from = Long.parseLong(params.getOrDefault("from_date", "0"));
        long to = Long.parseLong(params.getOrDefault("to_date", String.valueOf(Long.MAX_VALUE)));
        String key = params.get("key"), transId = params.get("trans_id");
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonElement item : wallet.getAsJsonArray("cashbackHistory")) {
            JsonObject entry = item.getAsJsonObject();
            long created = entry.get("createdTime").getAsLong();
            String id = entry.get("transactionID").getAsString();
            if (ofType(entry.get("type").getAsString(), params.get("type")) && created >= from && created <= to
                    && (key == null || key.isEmpty() || id.contains(key) || entry.get("description").getAsString().toLowerCase().contains(key.toLowerCase()))
                    && (transId == null || transId.isEmpty() || id.equals(transId))) {
                found.add(entry);
            }
        }
        found.sort((l, r) -> Long.compare(r.get("createdTime").getAsLong(), l.get("createdTime").getAsLong()));
        int size = Math.max(1, Integer.parseInt(params.getOrDefault("size", "20")));
        int page = Math.max(1, Integer.parseInt(params.getOrDefault("page", "1")));
        com.google.gson.JsonArray contents = new com.google.gson.JsonArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            contents.add(found.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalElements", found.size());
        data.addProperty("totalPages", (found.size() + size - 1) / size);
        data.addProperty("page", page);
        data.addProperty("limit", size);
        data.add("contents", contents);
        return reply(1, "", data);
    }

    /** payment/transactions: the main account's transactions of the flow type ("credit", "debit", none: all), newest first, a page of "num". */
    private JsonObject transactions(JsonObject wallet, Map<String, String> params) {
        String flowType = params.get("flow_type");
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonElement item : wallet.getAsJsonArray("transactions")) {
            if (flowType == null || flowType.isEmpty() || flowType.equals(item.getAsJsonObject().get("flowType").getAsString())) {
                found.add(item.getAsJsonObject());
            }
        }
        found.sort((l, r) -> Long.compare(r.get("createdDate").getAsLong(), l.get("createdDate").getAsLong()));
        int num = Math.max(1, Integer.parseInt(params.getOrDefault("num", "20")));
        int page = Math.max(1, Integer.parseInt(params.getOrDefault("page", "1")));
        com.google.gson.JsonArray records = new com.google.gson.JsonArray();
        for (int i = (page - 1) * num; i < Math.min(found.size(), page * num); i++) {
            records.add(found.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("records", records);
        data.addProperty("totalPages", (found.size() + num - 1) / num);
        data.addProperty("totalRecords", found.size());
        return reply(1, "", data);
    }

    /** transactions/detail: one cashback entry of the wallet, by its transaction id. */
    private JsonObject cashbackDetail(JsonObject wallet, Map<String, String> params) {
        for (JsonElement item : wallet.getAsJsonArray("cashbackHistory")) {
            JsonObject entry = item.getAsJsonObject();
            if (entry.get("transactionID").getAsString().equals(params.get("id"))) {
                JsonObject info = entry.deepCopy(), data = new JsonObject();
                info.addProperty("senderName", wallet.get("fullname").getAsString());
                info.addProperty("senderPhone", wallet.get("phone").getAsString());
                data.add("info", info);
                data.add("cashback_transaction", entry.deepCopy());
                return reply(1, "", data);
            }
        }
        return reply(0, "No transaction has this id", null);
    }

    private String issueToken(JsonObject wallet) {
        addActivity(wallet, "Signed in");
        String token = randomAlphanumeric(32);
        tokens.put(token, wallet.get("phone").getAsString());
        return token;
    }

    private static JsonObject user(JsonObject wallet, String token) {
        JsonObject user = new JsonObject();
        user.addProperty("userId", wallet.get("userId").getAsString());
        user.addProperty("email", wallet.get("email").getAsString());
        user.addProperty("phone", wallet.get("phone").getAsString());
        user.addProperty("fullname", wallet.get("fullname").getAsString());
        user.addProperty("usePincode", wallet.has("pincode"));
        user.addProperty("token", token);
        return user;
    }

    /** The seller app's update status for an installed version: 1 forced, 0 optional, -1 none. */
    private JsonElement updateStatus(String versionCode) {
        int installed = versionCode.isEmpty() ? 0 : Integer.parseInt(versionCode);
        int status = installed < updateStatus.get("forcedBelowVersionCode").getAsInt() ? 1
                : installed < updateStatus.get("latestVersionCode").getAsInt() ? 0 : -1;
        return new com.google.gson.JsonPrimitive(status);
    }

    // endregion

    // region Helpers

    /** A reply handed straight back from inside a handler (e.g. an ended session). */
    static class Reply extends RuntimeException {
        final JsonObject reply;

        Reply(JsonObject reply) {
            super(reply.toString());
            this.reply = reply;
        }
    }

    static JsonObject reply(int status, String message, JsonElement data) {
        JsonObject reply = new JsonObject(), error = new JsonObject();
        error.addProperty("status", status);
        error.addProperty("message", message);
        reply.add("error", error);
        if (data != null) {
            reply.add("data", data);
        }
        return reply;
    }

    /** A reply of the seller wallet API: its code (200000 and up is success), message and data. */
    static JsonObject sellerReply(int code, String message, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("message", message);
        if (data != null) {
            reply.add("data", data);
        }
        return reply;
    }

    /** The decrypted body: JSON, or a form (a=b&c=d). */
    private static Map<String, String> parameters(String content) {
        Map<String, String> params = new HashMap<>();
        if (content == null || content.isEmpty()) {
            return params;
        }
        if (content.trim().startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(content).getAsJsonObject().entrySet()) {
                params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        } else {
            for (String pair : content.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }

    static String aesEncrypt(String plain, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(ZERO_IV));
        return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }

    static String aesDecrypt(String encrypted, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(ZERO_IV));
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(encrypted)), StandardCharsets.UTF_8);
    }

    private static String rsaDecrypt(String encrypted, PrivateKey key) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(encrypted)), StandardCharsets.UTF_8);
    }

    /** The client's RSA private key: the body of a PEM, PKCS#8 or PKCS#1. */
    private static PrivateKey parsePrivateKey(String pemBody) {
        try {
            byte[] der = Base64.getMimeDecoder().decode(pemBody);
            KeyFactory factory = KeyFactory.getInstance("RSA");
            try {
                return factory.generatePrivate(new PKCS8EncodedKeySpec(der));
            } catch (Exception notPkcs8) {
                org.bouncycastle.asn1.pkcs.RSAPrivateKey k = org.bouncycastle.asn1.pkcs.RSAPrivateKey.getInstance(der);
                return factory.generatePrivate(new RSAPrivateCrtKeySpec(k.getModulus(), k.getPublicExponent(),
                        k.getPrivateExponent(), k.getPrime1(), k.getPrime2(), k.getExponent1(), k.getExponent2(), k.getCoefficient()));
            }
        } catch (Exception e) {
            return null;
        }
    }

    static String md5Hex(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static String randomAlphanumeric(int length) {
        String chars = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return sb.toString();
    }

    // endregion
}
