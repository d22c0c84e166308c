package standin;

import static standin.SellerBackendServer.failed;
import static standin.SellerBackendServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Stand-in endpoints of com.garlano.module: the old sign-in host's OAuth calls (OAuthService:
 * password sign-in, the sign-up OTP, registering a new phone account, the signed-in seller's phone
 * check and change; the token swap that follows is SignInEndpoints'; an OTP is "sent" by printing
 * it on the server's output, as an SMS gateway would deliver it), the create-shop
 * form (its choices, the SenMall name check, the shop itself, written where ShopEndpoints keeps
 * the shop) and the order labels (ListLabelPresenter and EditLabelPresenter): the label colours,
 * the seller's labels (created, renamed, recoloured, deleted) and which labels stick to which
 * order, kept under LabelModel's JSON names (id, name, color, isActive).
 */
class ModuleEndpoints {
    /** The create-shop form's choices (FormShopResponse): key -> shown text. */
    private static final String[][] BUSINESS_TYPES = {{"1", "Company"}, {"2", "Household business"}};
    private static final String[][] BRAND_SHOP_TYPES = {{"1", "Brand owner"}, {"2", "Authorised distributor"}};
    /** The colours a label may take. */
    private static final List<String> COLORS = Arrays.asList("#F44336", "#FF9800", "#FFEB3B", "#4CAF50", "#2196F3", "#9C27B0", "#795548", "#607D8B");

    /** Phone -> the OTP last sent to it. */
    private final Map<String, String> otps = new HashMap<>();
    /** Accounts registered by phone (sign-up): phone -> password. */
    private final Map<String, String> registered = new HashMap<>();
    private final Map<Integer, JsonObject> labels = new LinkedHashMap<>();
    /** Order id -> the ids of the labels stuck to it. */
    private final Map<Integer, Set<Integer>> orderLabels = new HashMap<>();
    private final SellerBackendServer server;
    private int nextId = 1;
    /** The instance serving each server: SignInEndpoints sends the new sign-in flow's OTPs through it. */
    static final Map<SellerBackendServer, ModuleEndpoints> SERVING = new WeakHashMap<>();

    private ModuleEndpoints(SellerBackendServer server) {
        this.server = server;
    }

    static void register(SellerBackendServer server) {
        ModuleEndpoints e = new ModuleEndpoints(server);
        SERVING.put(server, e);
        server.route("POST", "login/sendoid", e::signIn);
        server.route("POST", "register/resend-otp", call -> status(e.sendOtp(call.param("phone"), !call.param("type").equals("phone-change")), ""));
        server.route("POST", "register/valid-otp", call -> e.checkOtp(call.param("phone"), call.param(call.param("otp_code").isEmpty() ? "otp" : "otp_code"), false));
        server.route("POST", "register", e::register);
        server.route("POST", "bapi/customer/verify-phone", call -> {
            call.user();
            return status(e.sendOtp(call.param("phone"), true), "");
        });
        server.route("POST", "bapi/customer/update-phone", call -> {
            call.user();
            JsonObject reply = e.checkOtp(call.param("phone"), call.param("otp"), true);
            if (reply.getAsJsonObject("status").get("code").getAsInt() == 0) server.account.addProperty("phone", call.param("phone"));
            return reply;
        });
        server.route("GET", "mobile/v1/store/formregister", call -> {
            call.user();
            JsonObject form = new JsonObject();
            form.add("businessType", choices(BUSINESS_TYPES));
            form.add("brandShopType", choices(BRAND_SHOP_TYPES));
            return ok(form);
        });
        server.route("GET", "mobile/v2/store", call -> {
            call.user();
            JsonObject shop = ShopEndpoints.shop(server);
            return shop == null ? failed(404, "Set up the shop first") : ok(shop);
        });
        server.route("POST", "mobile/v1/store/CheckEmailName", call -> {
            call.user();
            String taken = e.taken(call);
            return taken == null ? ok(SellerBackendServer.flag(0, "")) : failed(400, taken);
        });
        server.route("POST", "mobile/v1/store/register", e::createShop);
        server.route("GET", "v1/salesorder/SmartLabel/colors", call -> {
            call.user();
            return ok(COLORS);
        });
        server.route("GET", "v1/salesorder/SmartLabel/list", call -> {
            call.user();
            return ok(e.list(call.param("orderId")));
        });
        server.route("POST", "v1/salesorder/SmartLabel", call -> {
            call.user();
            return e.save(null, call);
        });
        server.route("PUT", "v1/salesorder/SmartLabel", call -> {
            call.user();
            return e.save(e.labels.get(intParam(call, "id")), call);
        });
        server.route("POST", "v1/salesorder/SmartLabel/manage", call -> {
            call.user();
            return e.manage(call);
        });
    }

    /** The old host's password sign-in: the OAuth token (LoginOAuthResponseModel's JSON names), status 0. */
    private Object signIn(SellerBackendServer.Call call) {
        JsonObject account = server.account, status = new JsonObject(), reply = new JsonObject();
        String name = call.param("username");
        boolean known = !name.isEmpty() && (name.equalsIgnoreCase(account.get("username").getAsString())
                || name.equals(account.get("phone").getAsString()));
        if (known && call.param("password").equals(account.get("password").getAsString())) {
            JsonObject metaData = new JsonObject(), result = new JsonObject();
            metaData.addProperty("token", server.issueToken(account.get("username").getAsString()));
            result.add("metaData", metaData);
            reply.add("result", result);
            status.addProperty("code", 0);
            status.addProperty("message", "");
        } else {
            status.addProperty("code", 1001001);
            status.addProperty("message", "The user name or password is incorrect");
        }
        reply.add("status", status);
        return reply;
    }

    /** The OAuth replies' {"status": {"code", "message"}} (code 0 is success), with an optional result. */
    private static JsonObject status(int code, String message) {
        JsonObject reply = new JsonObject(), status = new JsonObject();
        status.addProperty("code", code);
        status.addProperty("message", code == 0 ? "" : message);
        reply.add("status", status);
        return reply;
    }

    private boolean phoneTaken(String phone) {
        return phone.equals(server.account.get("phone").getAsString()) || registered.containsKey(phone);
    }

    /** Sends an OTP; a new account's phone (mustBeNew) may not be one already registered. Returns the status code. */
    int sendOtp(String phone, boolean mustBeNew) {
        if (!phone.matches("\\+?\\d{9,12}")) return 1001008;
        if (mustBeNew && phoneTaken(phone)) return 1001009;
        String otp = SellerBackendServer.newCode(6);
        otps.put(phone, otp);
        System.out.println("[seller stand-in] OTP for " + phone + ": " + otp);
        return 0;
    }

    /** Checks the OTP sent to the phone (used up when consume is set). */
    private JsonObject checkOtp(String phone, String otp, boolean consume) {
        String sent = otps.get(phone);
        if (sent == null) return status(1002001, "Ask for a new OTP code first");
        if (!sent.equals(otp)) return status(1003003, "The OTP code is wrong");
        if (consume) otps.remove(phone);
        return status(0, "");
    }

    /** Registers a new account by phone, password and the OTP it received; the reply carries its OAuth token. */
    private Object register(SellerBackendServer.Call call) {
        String phone = call.param("phone");
        if (phoneTaken(phone)) return status(1001009, "This phone number is already registered");
        if (call.param("password").length() < 8) return status(1, "The password needs at least 8 characters");
        JsonObject reply = checkOtp(phone, call.param("token_otp"), true);
        if (reply.getAsJsonObject("status").get("code").getAsInt() != 0) return reply;
        registered.put(phone, call.param("password"));
        JsonObject metaData = new JsonObject(), result = new JsonObject();
        metaData.addProperty("token", server.issueToken(phone));
        result.add("metaData", metaData);
        reply.add("result", result);
        return reply;
    }

    private static JsonArray choices(String[][] pairs) {
        JsonArray list = new JsonArray();
        for (String[] pair : pairs) {
            JsonObject choice = new JsonObject();
            choice.addProperty("key", pair[0]);
            choice.addProperty("value", pair[1]);
            list.add(choice);
        }
        return list;
    }

    /** Why the shop can't have this name, code and e-mail, or null when it can. */
    private String taken(SellerBackendServer.Call call) {
        if (ShopEndpoints.shop(server) != null) return "This account already has a shop";
        if (call.param("storeName").isEmpty() || call.param("code").isEmpty()) return "Enter the shop name and address";
        if (!call.param("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return "The e-mail is not valid";
        return null;
    }

    /** Creates the seller's shop (Sen Do, or SenMall with its company details); the reply is the profile. */
    Object createShop(SellerBackendServer.Call call) throws java.io.IOException {
        String user = call.user();
        String taken = taken(call);
        if (taken != null) return failed(400, taken);
        TermsEndpoints.agree(server, user, call.param("tcId")); // the form sends the terms the seller agreed to
        JsonObject shop = new JsonObject();
        shop.addProperty("id", 100000 + Math.floorMod(user.hashCode(), 900000));
        shop.addProperty("name", call.param("storeName"));
        shop.addProperty("urlShop", call.param("code"));
        shop.addProperty("email", call.param("email"));
        // The profile's shopType is a number: 1 Sen Do, 2 SenMall (the app's SHOP_TYPE_KEY).
        shop.addProperty("shopType", call.param("shopType").equalsIgnoreCase("Senmall") ? 2 : 1);
        for (String key : new String[]{"brandShopType", "businessLicenseNumber", "businessType", "companyName", "shopRepresentative", "taxNumber"}) {
            if (!call.param(key).isEmpty()) shop.addProperty(key, call.param(key));
        }
        shop.addProperty("userName", user);
        shop.addProperty("mobile", server.account.get("phone").getAsString());
        shop.addProperty("sendoIdPhone", server.account.get("phone").getAsString());
        shop.addProperty("shopStatus", 1);
        shop.addProperty("nextStep", "DASHBOARD");
        shop.addProperty("versionNo", "1");
        server.account.add("shop", shop);
        return ok(ShopEndpoints.profile(server, call.token()));
    }

    private static int intParam(SellerBackendServer.Call call, String key) {
        try {
            return (int) Double.parseDouble(call.param(key));
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    /** With an order id: the labels stuck to that order (isActive true); else all labels. */
    JsonArray list(String orderIdText) {
        JsonArray result = new JsonArray();
        Set<Integer> stuck = orderIdText.isEmpty() ? null : orderLabels.getOrDefault(Integer.parseInt(orderIdText), new HashSet<>());
        for (JsonObject label : labels.values()) {
            if (stuck != null && !stuck.contains(label.get("id").getAsInt())) continue;
            JsonObject copy = label.deepCopy();
            copy.addProperty("isActive", stuck != null);
            result.add(copy);
        }
        return result;
    }

    /** Creates a label (and sticks it to the order, when one is named) or changes one. */
    private Object save(JsonObject label, SellerBackendServer.Call call) {
        String name = call.param("name"), color = call.param("color");
        if (name.isEmpty()) return failed(400, "Enter the label's name");
        if (!COLORS.contains(color)) return failed(400, "Choose one of the label colours");
        if (label == null) {
            if (call.method.equals("PUT")) return failed(404, "No such label");
            label = new JsonObject();
            label.addProperty("id", nextId++);
            int id = label.get("id").getAsInt();
            labels.put(id, label);
            // DELETE v1/salesorder/SmartLabel/{id}: each label answers at its own path.
            server.route("DELETE", "SmartLabel/" + id, deleteCall -> {
                deleteCall.user();
                return delete(id);
            });
            int orderId = intParam(call, "orderId");
            if (orderId > 0) orderLabels.computeIfAbsent(orderId, k -> new HashSet<>()).add(label.get("id").getAsInt());
        }
        label.addProperty("name", name);
        label.addProperty("color", color);
        JsonObject result = label.deepCopy();
        result.addProperty("isActive", false);
        return ok(result);
    }

    /** Sticks a label to an order (isActive true) or takes it off. */
    private Object manage(SellerBackendServer.Call call) {
        int id = intParam(call, "id"), orderId = intParam(call, "orderId");
        if (!labels.containsKey(id)) return failed(404, "No such label");
        if (orderId <= 0) return failed(400, "Name the order");
        Set<Integer> stuck = orderLabels.computeIfAbsent(orderId, k -> new HashSet<>());
        if (Boolean.parseBoolean(call.param("isActive"))) stuck.add(id);
        else stuck.remove(id);
        return ok(list(String.valueOf(orderId)));
    }

    private Object delete(int id) {
        if (labels.remove(id) == null) return failed(404, "No such label");
        for (Set<Integer> stuck : orderLabels.values()) stuck.remove(id);
        return ok(new ArrayList<>(labels.keySet()));
    }
}
