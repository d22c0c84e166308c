/*
 * Keeps every wallet, OTP and transaction in one instance that register creates, seeds with the
 * shop's wallet (if the shop has a walletId) and shares across all routes. Each route first checks
 * the caller's token, then finds the wallet by the path's last segment or the walletId parameter.
 * send stores each OTP under a request id, a link token or a top-up's transaction id. checkOtp
 * removes that entry on success, expiry or the third wrong code. It runs its Supplier only after a
 * right code, so a linked e-wallet, a new OTP phone, a confirmed top-up or an escrow change
 * happens only then. A withdraw moves its money at once. A top-up is recorded as PROCESSING in
 * create, and its OTP is checked in confirmTopUp, which looks the transaction up by id. history
 * and perDay read the same transaction list: history pages it newest first, and perDay sums the
 * COMPLETED entries by UTC day.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/**
 * Stand-in endpoints of the seller wallet (vn.garlano.sellerwallet's WalletApi), under the wallet
 * API's "api/" base: the wallet and its five balances, the shop, the e-mail and the OTP phone, the
 * linked e-wallet (linked by an OTP) with its KYC limits, the OTPs (issued and checked, with
 * expiry), top-up (created, then confirmed by OTP), withdraw, the history (paged, filtered by
 * date range, type, status and escrow status, searched by description or id), the daily in/out
 * amounts and the escrow packets (bought and cancelled, each with an OTP).
 * Each wallet lives in memory: a confirmed top-up moves money from the e-wallet to the wallet, a
 * withdraw the other way, an escrow from the available to the escrow balance; all show in the
 * history. An OTP is "sent" by printing it on the server's output ("OTP for PHONE: CODE"); it
 * expires after five minutes or three wrong tries. Every call needs a token the server issued.
 * Replies use the wallet API's envelope: {"code": 200000 on success, "message", "data"}.
 */
class WalletVnEndpoints {
    static final int OK = 200000;
    static final int OTP_WRONG = 406005;
    static final int OTP_EXPIRED = 406007;
    static final int OVER_LIMIT = 400101;
    static final int OVER_BALANCE = 400102;
    static final int NOT_FOUND = 404001;
    static final long OTP_LIFETIME_MILLIS = 5 * 60 * 1000;
    static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
    /** The escrow packets: code -> amount in đồng. */
    private static final Map<String, Long> PACKETS = Map.of("DEPOSIT010", 1_000_000L, "DEPOSIT050", 5_000_000L, "DEPOSIT100", 10_000_000L);

    /** One wallet: balances in đồng, contacts, the linked e-wallet and its escrow packets. */
    private static final class Wallet {
        final String id, shopId;
        long available = 2_000_000, frozen = 150_000, uncollected = 300_000;
        String email, otpPhone;
        /** The linked e-wallet: its id, phone and balance; null until linked. */
        String elWalletId, elWalletPhone;
        long elWalletBalance = 20_000_000;
        long topupLimit = 10_000_000, withdrawLimit = 5_000_000;
        /** escrow code -> {status (a transaction status), amount, createdAt}. */
        final Map<String, JsonObject> escrows = new LinkedHashMap<>();

        Wallet(String id, String shopId, String phone, String email) {
            this.id = id;
            this.shopId = shopId;
            this.otpPhone = phone;
            this.email = email;
        }

        long escrow() {
            long sum = 0;
            for (JsonObject e : escrows.values()) sum += e.get("amount").getAsLong();
            return sum;
        }
    }

    /** An OTP sent for one request: the code, the phone, when it stops counting, the wrong tries. */
    private static final class Otp {
        final String code = SellerBackendServer.newCode(6);
        final String phone;
        final long expiresAt = System.currentTimeMillis() + OTP_LIFETIME_MILLIS;
        int wrongTries;

        Otp(String phone) {
            this.phone = phone;
        }
    }

    private final Map<String, Wallet> wallets = new HashMap<>();
    /** verifyRequestId, link token or top-up transaction id -> the OTP sent for it. */
    private final Map<String, Otp> otps = new HashMap<>();
    /** Every transaction, newest last. */
    private final List<JsonObject> transactions = new ArrayList<>();
    private int nextId = 1;

    static void register(SellerBackendServer server) {
        WalletVnEndpoints e = new WalletVnEndpoints();
        JsonObject shop = ShopEndpoints.shop(server);
        if (shop != null && shop.has("walletId")) {
            String shopId = shop.has("id") ? shop.get("id").getAsString() : "";
            String email = shop.has("email") ? shop.get("email").getAsString() : null;
            e.wallets.put(shop.get("walletId").getAsString(),
                    new Wallet(shop.get("walletId").getAsString(), shopId, server.account.get("phone").getAsString(), email));
        }
        route(server, "GET", "api/v1/wallets/*", call -> e.reply(OK, "", e.walletJson(e.wallet(call))));
        route(server, "GET", "api/v1/wallets/shop/*", call -> e.shop(server, e.wallet(call)));
        route(server, "PUT", "api/v1/wallets/email/*", call -> {
            e.wallet(call).email = call.param("email");
            return e.reply(OK, "The e-mail was changed", new com.google.gson.JsonPrimitive("OK"));
        });
        route(server, "PUT", "api/v1/wallets/otp-phones/*", call -> {
            Wallet wallet = e.wallet(call);
            return e.checkOtp(call.param("verifyRequestId"), call.param("otp"), () -> {
                wallet.otpPhone = call.param("phone");
                return new com.google.gson.JsonPrimitive("OK");
            });
        });
        route(server, "GET", "api/v1/el-wallet-links/*", call -> e.links(e.wallet(call)));
        route(server, "POST", "api/v1/el-wallet-links/otp/*", call -> {
            e.wallet(call);
            String token = "LINK-" + SellerBackendServer.newCode(16);
            e.send(token, call.param("phone"));
            JsonObject data = new JsonObject();
            data.addProperty("elWalletToken", token);
            return e.reply(OK, "The OTP was sent to " + call.param("phone"), data);
        });
        route(server, "POST", "api/v1/el-wallet-links/*", call -> {
            Wallet wallet = e.wallet(call);
            String token = call.param("elWalletToken");
            return e.checkOtp(token, call.param("otp"), "The e-wallet is linked", () -> {
                wallet.elWalletPhone = call.param("phone");
                wallet.elWalletId = "EV-" + wallet.elWalletPhone;
                return e.eWallet(wallet);
            });
        });
        route(server, "GET", "api/v1/transactions/amount-per-day/*", call -> e.perDay(e.wallet(call)));
        route(server, "POST", "api/v1/otps", call -> {
            String id = "OTP-" + SellerBackendServer.newCode(16);
            e.send(id, call.param("phone"));
            JsonObject data = new JsonObject();
            data.addProperty("verifyRequestId", id);
            return e.reply(OK, "The OTP was sent to " + call.param("phone"), data);
        });
        route(server, "POST", "api/v1/otps/verify", call ->
                e.checkOtp(call.param("verifyRequestId"), call.param("otp"), () -> new com.google.gson.JsonPrimitive("OK")));
        route(server, "GET", "api/v1/transactions", e::history);
        route(server, "POST", "api/v1/transactions", e::create);
        route(server, "POST", "api/v2/transactions", e::create);
        route(server, "POST", "api/v1/transactions/verify/*", e::confirmTopUp);
        route(server, "POST", "api/v1/escrows", call -> e.escrow(call, true));
        route(server, "POST", "api/v1/escrows/cancel", call -> e.escrow(call, false));
    }

    /** Every call needs an issued token (HTTP 401 otherwise). */
    private static void route(SellerBackendServer server, String method, String path, SellerBackendServer.Endpoint endpoint) {
        server.route(method, path, call -> {
            call.user();
            return endpoint.handle(call);
        });
    }

    /** The wallet named by the path's last segment (or the request's wallet id). */
    private Wallet wallet(SellerBackendServer.Call call) {
        String last = call.path.substring(call.path.lastIndexOf('/') + 1);
        Wallet wallet = wallets.get(last);
        if (wallet == null) wallet = wallets.get(call.param("walletId"));
        if (wallet == null) throw new SellerBackendServer.Status(404, "No wallet " + last);
        return wallet;
    }

    private JsonObject walletJson(Wallet w) {
        JsonObject data = new JsonObject();
        data.addProperty("walletId", w.id);
        data.addProperty("walletStatus", "ACTIVE");
        data.addProperty("availableBalance", String.valueOf(w.available));
        data.addProperty("escrowBalance", String.valueOf(w.escrow()));
        data.addProperty("frozenBalance", String.valueOf(w.frozen));
        data.addProperty("uncollectedBalance", String.valueOf(w.uncollected));
        data.addProperty("totalBalance", String.valueOf(w.available + w.escrow() + w.frozen + w.uncollected));
        data.addProperty("email", w.email);
        data.addProperty("otpPhone", w.otpPhone);
        data.addProperty("walletPhone", w.otpPhone);
        data.addProperty("shopId", w.shopId);
        if (w.elWalletId != null) {
            JsonObject link = new JsonObject();
            link.addProperty("elWalletId", w.elWalletId);
            link.addProperty("elWalletPhone", w.elWalletPhone);
            link.addProperty("elWalletType", "EVREVEX");
            link.addProperty("elWalletStatus", 1);
            JsonObject kyc = new JsonObject();
            kyc.addProperty("kycLevel", 2);
            kyc.addProperty("topupLimit", String.valueOf(w.topupLimit));
            kyc.addProperty("withdrawLimit", String.valueOf(w.withdrawLimit));
            link.add("kyc", kyc);
            data.add("elWalletLink", link);
        }
        JsonArray escrows = new JsonArray();
        for (Map.Entry<String, JsonObject> e : w.escrows.entrySet()) {
            JsonObject escrow = new JsonObject(), id = new JsonObject();
            escrow.addProperty("status", e.getValue().get("status").getAsString());
            escrow.addProperty("amount", e.getValue().get("amount").getAsString());
            escrow.addProperty("createdAt", e.getValue().get("createdAt").getAsString());
            id.addProperty("escrowCode", e.getKey());
            id.addProperty("status", "ACTIVE");
            escrow.add("escrowWalletId", id);
            escrows.add(escrow);
        }
        data.add("escrowWallets", escrows);
        return data;
    }

    private JsonObject shop(SellerBackendServer server, Wallet w) {
        JsonObject shop = ShopEndpoints.shop(server), data = new JsonObject();
        data.addProperty("shopId", w.shopId);
        data.addProperty("shopName", shop != null && shop.has("name") ? shop.get("name").getAsString() : "");
        data.addProperty("shopStatus", "ACTIVE");
        data.addProperty("shopLevel", 1);
        data.addProperty("email", w.email);
        data.addProperty("userName", server.account.has("username") ? server.account.get("username").getAsString() : "seller");
        return reply(OK, "", data);
    }

    private JsonObject eWallet(Wallet w) {
        JsonObject e = new JsonObject();
        e.addProperty("elWalletId", w.elWalletId);
        e.addProperty("elWalletPhone", w.elWalletPhone);
        e.addProperty("elWalletType", "EVREVEX");
        e.addProperty("status", "1");
        e.addProperty("walletBalance", String.valueOf(w.elWalletBalance));
        e.addProperty("minWalletBalance", "10000");
        e.addProperty("cashbackBalance", "0");
        return e;
    }

    /** The linked e-wallets; a wallet with none gets no "records" at all. */
    private JsonObject links(Wallet w) {
        JsonObject records = new JsonObject();
        if (w.elWalletId != null) {
            JsonArray list = new JsonArray();
            list.add(eWallet(w));
            records.add("records", list);
        }
        return reply(OK, "", records);
    }

    /** The last seven days' money in and out, oldest first. */
    private JsonObject perDay(Wallet w) {
        long today = System.currentTimeMillis() / DAY_MILLIS * DAY_MILLIS;
        JsonArray records = new JsonArray();
        for (int d = 6; d >= 0; d--) {
            long day = today - d * DAY_MILLIS, in = 0, out = 0;
            for (JsonObject t : transactions) {
                long at = t.get("createdAt").getAsLong();
                if (!"COMPLETED".equals(t.get("transactionStatus").getAsString()) || at < day || at >= day + DAY_MILLIS) continue;
                long amount = t.get("totalAmount").getAsLong();
                if (w.id.equals(t.get("toId").getAsString())) in += amount;
                if (w.id.equals(t.get("fromId").getAsString())) out += amount;
            }
            JsonObject r = new JsonObject();
            r.addProperty("date", day);
            r.addProperty("totalCashIn", in);
            r.addProperty("totalCashOut", out);
            records.add(r);
        }
        JsonObject data = new JsonObject();
        data.add("records", records);
        data.addProperty("total", records.size());
        return reply(OK, "", data);
    }

    private void send(String id, String phone) {
        Otp otp = new Otp(phone);
        otps.put(id, otp);
        System.out.println("[seller stand-in] OTP for " + phone + ": " + otp.code);
    }

    /** Checks the code sent for id; on success runs onSuccess and replies with its data and message. */
    private JsonObject checkOtp(String id, String code, Supplier<JsonElement> onSuccess) {
        return checkOtp(id, code, "", onSuccess);
    }

    private JsonObject checkOtp(String id, String code, String message, Supplier<JsonElement> onSuccess) {
        Otp otp = otps.get(id);
        if (otp == null || System.currentTimeMillis() > otp.expiresAt) {
            otps.remove(id);
            return reply(OTP_EXPIRED, "The OTP has expired, ask for a new one", JsonNull.INSTANCE);
        }
        if (!otp.code.equals(code)) {
            if (++otp.wrongTries >= 3) otps.remove(id);
            return reply(OTP_WRONG, "The OTP is wrong", JsonNull.INSTANCE);
        }
        otps.remove(id);
        return reply(OK, message, onSuccess.get());
    }

    private JsonObject transaction(String type, String from, String to, long amount, String status, String description) {
        JsonObject t = new JsonObject();
        t.addProperty("transactionId", "TX" + (100000 + nextId++));
        t.addProperty("transactionType", type);
        t.addProperty("fromId", from);
        t.addProperty("toId", to);
        t.addProperty("totalAmount", String.valueOf(amount));
        t.addProperty("transactionAmount", String.valueOf(amount));
        t.addProperty("totalFee", "0");
        t.addProperty("transactionStatus", status);
        t.addProperty("description", description);
        t.addProperty("createdAt", String.valueOf(System.currentTimeMillis()));
        transactions.add(t);
        return t;
    }

    /** TOPUP waits for its OTP (sent to the e-wallet's phone); WITHDRAW is done at once. */
    private Object create(SellerBackendServer.Call call) {
        String type = call.param("transactionType");
        long amount;
        try {
            amount = Long.parseLong(call.param("transactionAmount"));
        } catch (NumberFormatException e) {
            throw new SellerBackendServer.Status(400, "No amount");
        }
        boolean topUp = "TOPUP".equals(type);
        Wallet w = wallets.get(topUp ? call.param("toId") : call.param("fromId"));
        if (w == null || w.elWalletId == null) return reply(NOT_FOUND, "Link an e-wallet first", JsonNull.INSTANCE);
        if (amount <= 0 || amount > (topUp ? w.topupLimit : w.withdrawLimit)) {
            return reply(OVER_LIMIT, "The amount is over the KYC limit", JsonNull.INSTANCE);
        }
        if (amount > (topUp ? w.elWalletBalance : w.available)) {
            return reply(OVER_BALANCE, "The balance is not enough", JsonNull.INSTANCE);
        }
        JsonObject t;
        if (topUp) {
            t = transaction("TOPUP", w.elWalletId, w.id, amount, "PROCESSING", call.param("description"));
            send(t.get("transactionId").getAsString(), w.elWalletPhone);
        } else {
            w.available -= amount;
            w.elWalletBalance += amount;
            t = transaction("WITHDRAW", w.id, w.elWalletId, amount, "COMPLETED", call.param("description"));
        }
        JsonObject data = new JsonObject();
        data.addProperty("transactionId", t.get("transactionId").getAsString());
        data.addProperty("createdAt", t.get("createdAt").getAsString());
        data.addProperty("availableBalance", String.valueOf(w.available));
        return reply(OK, "", data);
    }

    /** A top-up's OTP: the right code completes it and moves the money; a wrong one fails it not. */
    private Object confirmTopUp(SellerBackendServer.Call call) {
        String id = call.path.substring(call.path.lastIndexOf('/') + 1);
        JsonObject t = null;
        for (JsonObject x : transactions) if (x.get("transactionId").getAsString().equals(id)) t = x;
        if (t == null || !"PROCESSING".equals(t.get("transactionStatus").getAsString())) {
            return reply(NOT_FOUND, "No top-up " + id, JsonNull.INSTANCE);
        }
        JsonObject topUp = t;
        return checkOtp(id, call.param("otp"), () -> {
            Wallet w = wallets.get(topUp.get("toId").getAsString());
            long amount = topUp.get("totalAmount").getAsLong();
            w.available += amount;
            w.elWalletBalance -= amount;
            topUp.addProperty("transactionStatus", "COMPLETED");
            JsonObject data = new JsonObject();
            data.addProperty("transactionId", id);
            data.addProperty("createdAt", topUp.get("createdAt").getAsString());
            return data;
        });
    }

    /** Buys (create) or cancels an escrow packet, confirmed by the OTP in otpVerifyCmd. */
    private Object escrow(SellerBackendServer.Call call, boolean create) {
        Wallet w = wallets.get(call.param("walletId"));
        JsonObject cmd = call.body != null && call.body.getAsJsonObject().has("otpVerifyCmd")
                ? call.body.getAsJsonObject().getAsJsonObject("otpVerifyCmd") : new JsonObject();
        String code = call.param("escrowCode");
        Long amount = PACKETS.get(code);
        if (w == null || amount == null) return reply(NOT_FOUND, "No packet " + code, JsonNull.INSTANCE);
        if (create && w.escrows.containsKey(code)) return reply(OVER_LIMIT, "The packet is held already", JsonNull.INSTANCE);
        if (!create && !w.escrows.containsKey(code)) return reply(NOT_FOUND, "The packet is not held", JsonNull.INSTANCE);
        if (create && amount > w.available) return reply(OVER_BALANCE, "The balance is not enough", JsonNull.INSTANCE);
        return checkOtp(cmd.has("verifyRequestId") ? cmd.get("verifyRequestId").getAsString() : "",
                cmd.has("otp") ? cmd.get("otp").getAsString() : "", () -> {
            JsonObject t;
            if (create) {
                w.available -= amount;
                JsonObject escrow = new JsonObject();
                escrow.addProperty("status", "COMPLETED");
                escrow.addProperty("amount", String.valueOf(amount));
                escrow.addProperty("createdAt", String.valueOf(System.currentTimeMillis()));
                w.escrows.put(code, escrow);
                t = transaction("ESCROW", w.id, w.id, amount, "COMPLETED", call.param("description"));
            } else {
                w.escrows.remove(code);
                w.available += amount;
                t = transaction("UNESCROWED", w.id, w.id, amount, "COMPLETED", call.param("description"));
            }
            JsonObject escrow = new JsonObject();
            escrow.addProperty("escrowCode", code);
            escrow.addProperty("status", create ? "ACTIVE" : "NONE");
            t.add("escrow", escrow);
            JsonObject data = new JsonObject();
            data.addProperty("transactionId", t.get("transactionId").getAsString());
            data.addProperty("createdAt", t.get("createdAt").getAsString());
            return data;
        });
    }

    /**
     * The history, newest first, a page (from 0) of "size": filter is "key:value" pairs joined by
     * commas (fromIdToId, createdAt "from to" in epoch millis, transactionType, transactionStatus,
     * escrow.status; a value of several words matches any of them); search is
     * "descriptionTransactionId:TEXT", matched in the description or the id.
     */
    private Object history(SellerBackendServer.Call call) {
        Map<String, String> filter = new HashMap<>();
        for (String pair : call.param("filter").split(",")) {
            int colon = pair.indexOf(':');
            if (colon > 0) filter.put(pair.substring(0, colon).trim(), pair.substring(colon + 1).trim());
        }
        String search = call.param("search").replaceFirst("^descriptionTransactionId:", "").toLowerCase();
        List<JsonObject> found = new ArrayList<>();
        for (int i = transactions.size() - 1; i >= 0; i--) {
            JsonObject t = transactions.get(i);
            if (matches(t, filter) && (search.isEmpty() || t.get("description").getAsString().toLowerCase().contains(search)
                    || t.get("transactionId").getAsString().toLowerCase().contains(search))) {
                found.add(t);
            }
        }
        int size = call.param("size").isEmpty() ? 10 : Integer.parseInt(call.param("size"));
        int page = call.param("page").isEmpty() ? 0 : Integer.parseInt(call.param("page"));
        JsonArray records = new JsonArray();
        for (int i = page * size; i < Math.min(found.size(), (page + 1) * size); i++) records.add(found.get(i));
        JsonObject pageInfo = new JsonObject(), data = new JsonObject();
        pageInfo.addProperty("page", page);
        pageInfo.addProperty("pageSize", size);
        pageInfo.addProperty("total", found.size());
        data.add("page", pageInfo);
        data.add("records", records);
        return reply(OK, "", data);
    }

    private static boolean matches(JsonObject t, Map<String, String> filter) {
        for (Map.Entry<String, String> f : filter.entrySet()) {
            String value = f.getValue();
            if (value.isEmpty()) continue;
            switch (f.getKey()) {
                case "fromIdToId":
                    if (!value.equals(t.get("fromId").getAsString()) && !value.equals(t.get("toId").getAsString())) return false;
                    break;
                case "createdAt": {
                    String[] range = value.split(" ");
                    long at = t.get("createdAt").getAsLong();
                    if (range.length == 2 && (at < Long.parseLong(range[0]) || at > Long.parseLong(range[1]))) return false;
                    break;
                }
                case "transactionType":
                case "transactionStatus":
                    if (!List.of(value.split(" ")).contains(t.get(f.getKey()).getAsString())) return false;
                    break;
                case "escrow.status":
                    if (!t.has("escrow") || !value.equals(t.getAsJsonObject("escrow").get("status").getAsString())) return false;
                    break;
                default:
                    break;
            }
        }
        return true;
    }

    private JsonObject reply(int code, String message, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("message", message);
        reply.add("data", data);
        return reply;
    }
}
