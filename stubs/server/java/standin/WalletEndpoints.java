package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in endpoints of the seller wallet (com.garlano.sellerwallet's RemoteSellerWalletApiService):
 * the balances, the linked e-wallets, the KYC cash limit, the transaction history, top-up (created,
 * then confirmed by OTP), withdraw, the OTP phone and the account verification. Each wallet of the
 * accounts (the shop's "walletId" in account.json) lives in memory: a confirmed top-up adds to its
 * balance and a withdraw takes from it, and both show in the history. An OTP is "sent" by printing
 * it on the server's output; it expires after five minutes or three wrong tries. A wallet is locked
 * while the shop's "walletStatus" holds a lock (e.g. "LOCK_BY_ADMIN", as an admin sets it): its
 * balance says so and it can't withdraw.
 * Replies use the wallet API's envelope: {"code": 200000 on success, "message", "data"}.
 */
class WalletEndpoints {
    private static final int OK = 200000;
    private static final int OTP_WRONG = 406005;
    private static final int OTP_EXPIRED = 406007;
    private static final int NOT_FOUND = 404001;
    private static final int LOCKED = 403001;
    private static final long OTP_LIFETIME_MILLIS = 5 * 60 * 1000;

    /** One wallet: balances in đồng, the OTP phone, the linked e-wallets and the history. */
    private static final class Wallet {
        final String id;
        long available = 500_000;
        long frozen;
        long escrow;
        String otpPhone;
        final JsonArray links = new JsonArray();
        final List<JsonObject> history = new ArrayList<>();

        Wallet(String id, String phone) {
            this.id = id;
            this.otpPhone = phone;
            JsonObject link = new JsonObject();
            link.addProperty("elWalletId", "EV-" + phone);
            link.addProperty("elWalletPhone", phone);
            link.addProperty("elWalletType", "EVREVEX");
            link.addProperty("status", "1");
            links.add(link);
        }
    }

    /** An OTP sent for one request: the code, when it stops counting, and the wrong tries so far. */
    private static final class Otp {
        final String code = SellerBackendServer.newCode(6);
        final long expiresAt = System.currentTimeMillis() + OTP_LIFETIME_MILLIS;
        int wrongTries;
    }

    private final SellerBackendServer server;
    private final Map<String, Wallet> wallets = new HashMap<>();
    /** verifyRequestId or top-up transaction id -> the OTP sent for it. */
    private final Map<String, Otp> otps = new HashMap<>();
    /** Top-ups created and waiting for their OTP: transaction id -> the transaction. */
    private final Map<String, JsonObject> pendingTopUps = new HashMap<>();
    private int nextTransaction = 1;

    private WalletEndpoints(SellerBackendServer server) {
        this.server = server;
    }

    static void register(SellerBackendServer server) {
        WalletEndpoints e = new WalletEndpoints(server);
        JsonObject shop = ShopEndpoints.shop(server);
        if (shop != null && shop.has("walletId")) e.addWallet(shop.get("walletId").getAsString(), server.account.get("phone").getAsString());
        server.route("GET", "v1/transactions", e::history);
        server.route("POST", "v1/transactions", e::createTopUp);
        server.route("PUT", "verify", e::confirmTopUp);
        server.route("POST", "v2/transactions", e::withdraw);
        server.route("POST", "v1/otps", call -> e.sendOtp(call.param("phone")));
        server.route("POST", "v1/withdrawal/otps", call -> e.sendOtp(call.param("phone")));
        server.route("POST", "v1/otps/verify", call -> e.checkOtp(call.param("verifyRequestId"), call.param("otp"), null));
        server.route("PUT", "otp-phones", e::updateOtpPhone);
        server.route("GET", "elWalletLinks", call -> {
            Wallet wallet = e.wallet(call);
            JsonObject data = new JsonObject();
            data.add("records", wallet.links);
            return wallet.links.size() == 0 ? reply(NOT_FOUND, "No linked e-wallet", data) : reply(OK, "", data);
        });
        server.route("GET", "kycs", call -> {
            Wallet wallet = e.wallet(call);
            JsonObject record = new JsonObject();
            record.addProperty("kycStatus", "VERIFIED");
            record.addProperty("limitAmount", 100_000_000);
            record.addProperty("walletId", wallet.id);
            JsonArray records = new JsonArray();
            records.add(record);
            JsonObject data = new JsonObject();
            data.add("records", records);
            return reply(OK, "", data);
        });
    }

    private void addWallet(String id, String phone) {
        Wallet wallet = new Wallet(id, phone);
        wallets.put(id, wallet);
        // GET v1/wallets/{walletId}: the balances
        server.route("GET", "wallets/" + id, call -> {
            call.user();
            JsonObject data = new JsonObject();
            data.addProperty("availableBalance", String.valueOf(wallet.available));
            data.addProperty("frozenBalance", String.valueOf(wallet.frozen));
            data.addProperty("escrowBalance", String.valueOf(wallet.escrow));
            data.addProperty("totalBalance", String.valueOf(wallet.available + wallet.frozen + wallet.escrow));
            data.addProperty("uncollectedBalance", "0");
            data.addProperty("otpPhone", wallet.otpPhone);
            data.addProperty("otpMethod", "SMS");
            data.addProperty("walletPhone", wallet.otpPhone);
            data.addProperty("userName", server.account.get("username").getAsString());
            data.addProperty("walletStatus", status());
            JsonObject reply = reply(OK, "", data);
            reply.add("metaData", new JsonObject());
            return reply;
        });
    }

    /** The wallet's state: "ACTIVE" unless the shop's "walletStatus" holds another (a lock). */
    private String status() {
        JsonObject shop = ShopEndpoints.shop(server);
        return shop != null && shop.has("walletStatus") ? shop.get("walletStatus").getAsString() : "ACTIVE";
    }

    /** The wallet whose id stands in the path: .../wallets/{walletId}/... */
    private Wallet wallet(SellerBackendServer.Call call) {
        call.user();
        String[] parts = call.path.split("/");
        for (int i = 0; i + 1 < parts.length; i++) {
            if (parts[i].equals("wallets") && wallets.containsKey(parts[i + 1])) return wallets.get(parts[i + 1]);
        }
        throw new SellerBackendServer.Status(404, "No such wallet");
    }

    private Wallet walletById(String id) {
        Wallet wallet = wallets.get(id);
        if (wallet == null) throw new SellerBackendServer.Status(404, "No such wallet " + id);
        return wallet;
    }

    private JsonObject sendOtp(String phone) {
        String requestId = SellerBackendServer.newCode(32);
        Otp otp = new Otp();
        otps.put(requestId, otp);
        System.out.println("[seller stand-in] OTP for " + phone + ": " + otp.code);
        JsonObject data = new JsonObject();
        data.addProperty("verifyRequestId", requestId);
        return reply(OK, "The OTP code was sent to " + phone, data);
    }

    /**
     * Checks an OTP: the right code consumes it (and runs onSuccess, if any, for the data of the
     * reply); a wrong one counts a try; the third wrong try or a late one expires it.
     */
    private JsonObject checkOtp(String requestId, String code, java.util.function.Supplier<JsonElement> onSuccess) {
        Otp otp = otps.get(requestId);
        if (otp == null || System.currentTimeMillis() > otp.expiresAt) {
            otps.remove(requestId);
            return reply(OTP_EXPIRED, "The OTP code has expired", null);
        }
        if (!otp.code.equals(code)) {
            if (++otp.wrongTries >= 3) {
                otps.remove(requestId);
                return reply(OTP_EXPIRED, "The OTP code has expired", null);
            }
            return reply(OTP_WRONG, "The OTP code is wrong", null);
        }
        otps.remove(requestId);
        return reply(OK, "", onSuccess == null ? null : onSuccess.get());
    }

    private Object updateOtpPhone(SellerBackendServer.Call call) {
        Wallet wallet = wallet(call);
        String phone = call.param("phone");
        return checkOtp(call.param("verifyRequestId"), call.param("otp"), () -> {
            wallet.otpPhone = phone;
            return null;
        });
    }

    /** POST v1/transactions: a top-up from a linked e-wallet, waiting for its OTP. */
    private Object createTopUp(SellerBackendServer.Call call) {
        call.user();
        long amount = Long.parseLong(call.param("transactionAmount").isEmpty() ? "0" : call.param("transactionAmount"));
        Wallet wallet = wallets.values().iterator().next();
        if (amount < 10_000) return reply(400001, "The amount must be at least 10.000 đ", null);
        JsonObject transaction = transaction("TOPUP", amount, call.param("fromId"), wallet.id);
        String id = transaction.get("transactionId").getAsString();
        pendingTopUps.put(id, transaction);
        Otp otp = new Otp();
        otps.put(id, otp);
        System.out.println("[seller stand-in] OTP for " + wallet.otpPhone + ": " + otp.code);
        return reply(OK, "", data(transaction, wallet));
    }

    /** PUT v1/transactions/{transactionId}/verify: the top-up's OTP; the right one credits the wallet. */
    private Object confirmTopUp(SellerBackendServer.Call call) {
        call.user();
        String[] parts = call.path.split("/");
        String id = parts[parts.length - 2];
        JsonObject transaction = pendingTopUps.get(id);
        if (transaction == null) throw new SellerBackendServer.Status(404, "No such transaction " + id);
        Wallet wallet = walletById(transaction.get("toId").getAsString());
        return checkOtp(id, call.param("otp"), () -> {
            pendingTopUps.remove(id);
            wallet.available += transaction.get("transactionAmount").getAsLong();
            transaction.addProperty("transactionStatus", "COMPLETED");
            wallet.history.add(0, transaction);
            return data(transaction, wallet);
        });
    }

    /** POST v2/transactions: a withdraw to a linked e-wallet, taken from the available balance. */
    private Object withdraw(SellerBackendServer.Call call) {
        call.user();
        Wallet wallet = walletById(call.param("fromId"));
        if (status().contains("LOCK")) return reply(LOCKED, "The wallet is locked", null);
        long amount = Long.parseLong(call.param("transactionAmount").isEmpty() ? "0" : call.param("transactionAmount"));
        if (amount < 10_000 || amount > wallet.available) {
            return reply(400002, "The amount is outside what the wallet allows", null);
        }
        wallet.available -= amount;
        JsonObject transaction = transaction("WITHDRAW", amount, wallet.id, call.param("toId"));
        transaction.addProperty("transactionStatus", "COMPLETED");
        wallet.history.add(0, transaction);
        return reply(OK, "", data(transaction, wallet));
    }

    /**
     * GET v1/transactions?filter=createdAt:{from to},toId|fromId|fromIdToId:{walletId}&page=&pageSize=:
     * the wallet's transactions, newest first, a page at a time.
     */
    private Object history(SellerBackendServer.Call call) {
        call.user();
        String walletId = "", field = "fromIdToId";
        long from = Long.MIN_VALUE, to = Long.MAX_VALUE;
        for (String part : call.param("filter").split(",")) {
            int colon = part.indexOf(':');
            if (colon < 0) continue;
            String key = part.substring(0, colon), value = part.substring(colon + 1).trim();
            if (key.equals("createdAt")) {
                String[] range = value.split(" ");
                if (range.length == 2) {
                    from = Long.parseLong(range[0]);
                    to = Long.parseLong(range[1]);
                }
            } else {
                field = key;
                walletId = value;
            }
        }
        Wallet wallet = walletById(walletId);
        int page = call.param("page").isEmpty() ? 0 : Integer.parseInt(call.param("page"));
        int size = call.param("pageSize").isEmpty() ? 20 : Integer.parseInt(call.param("pageSize"));
        List<JsonObject> matching = new ArrayList<>();
        for (JsonObject t : wallet.history) {
            long at = t.get("createdAtMillis").getAsLong();
            boolean side = field.equals("fromIdToId") || walletId.equals(t.get(field).getAsString());
            if (side && at >= from && at <= to) matching.add(t);
        }
        JsonArray records = new JsonArray();
        for (int i = page * size; i < matching.size() && records.size() < size; i++) records.add(matching.get(i));
        JsonObject pageInfo = new JsonObject();
        pageInfo.addProperty("page", page);
        pageInfo.addProperty("pageSize", size);
        pageInfo.addProperty("total", String.valueOf(matching.size()));
        JsonObject data = new JsonObject();
        data.add("records", records);
        data.add("page", pageInfo);
        return reply(OK, "", data);
    }

    private JsonObject transaction(String type, long amount, String fromId, String toId) {
        JsonObject t = new JsonObject();
        long now = System.currentTimeMillis();
        t.addProperty("transactionId", "TX" + (nextTransaction++));
        t.addProperty("transactionType", type);
        t.addProperty("transactionAmount", amount);
        t.addProperty("transactionStatus", "PROCESSING");
        t.addProperty("description", type.equals("TOPUP") ? "Top-up" : "Withdraw");
        t.addProperty("fromId", fromId);
        t.addProperty("toId", toId);
        t.addProperty("createdAt", String.valueOf(now));
        t.addProperty("createdAtMillis", now);
        return t;
    }

    private static JsonObject data(JsonObject transaction, Wallet wallet) {
        JsonObject data = new JsonObject();
        data.add("transactionId", transaction.get("transactionId"));
        data.add("createdAt", transaction.get("createdAt"));
        data.addProperty("availableBalance", String.valueOf(wallet.available));
        return data;
    }

    private static JsonObject reply(int code, String message, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("message", message);
        if (data != null) reply.add("data", data);
        return reply;
    }
}
