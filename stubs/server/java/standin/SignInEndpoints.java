package standin;

import static standin.SellerBackendServer.failed;
import static standin.SellerBackendServer.flag;
import static standin.SellerBackendServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.OffsetDateTime;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in endpoints for signing in, the phone OTP steps, the forgotten-password token, the token
 * swap and the push-device registration (NoneUserManager and the Regr / ForgotPassword
 * interactors of baseui, the register and reset password pages of com/renrilor). Only the account
 * of account.json signs in with a password; a phone registered here gets its token from the
 * registration itself. An OTP is "sent" by printing
 * it on the server's output, as an SMS gateway would deliver it.
 * The new flow's pages (selleroauth) get the slider captcha (a captcha is passed when the slider is
 * let go within 5 hundredths of the gap; each captcha is good for one pass) and the phone check of
 * sign-up and of a phone change (the captcha, then an OTP sent through ModuleEndpoints, whose OTP
 * check, registration and phone change the new flow shares with the old host), in the OAuth API's
 * envelope ({"status": {"code", "message"}}), and the Sen Do shop form its categories and the shop.
 */
class SignInEndpoints {
    /** The categories a new shop may sell in (CategoryBottomSheet): id and name. */
    private static final JsonArray SHOP_CATEGORIES = new JsonArray();

    static {
        String[] names = {"Fashion", "Beauty", "Home and living", "Electronics", "Mother and baby", "Food"};
        for (int i = 0; i < names.length; i++) {
            JsonObject category = new JsonObject();
            category.addProperty("id", i + 1);
            category.addProperty("name", names[i]);
            category.addProperty("displayOrder", i + 1);
            SHOP_CATEGORIES.add(category);
        }
    }

    private final SellerBackendServer server;
    private final Map<String, String> otps = new HashMap<>();
    private final Map<String, String> forgotTokens = new HashMap<>();
    /** Phones whose OTP was confirmed and that no account holds yet: registration may take them. */
    private final Set<String> confirmedPhones = new HashSet<>();
    /** Captchas handed out and not passed yet: id -> where the gap is (hundredths of the width). */
    private final Map<String, Integer> captchas = new HashMap<>();

    /** Accounts registered here (MobileRegisterAndLogin): phone -> password. */
    final Map<String, String> registered = new HashMap<>();
    /** Registered push devices: device id (or FCM token) -> what was posted. */
    final Map<String, JsonObject> devices = new HashMap<>();

    private SignInEndpoints(SellerBackendServer server) {
        this.server = server;
    }

    static void register(SellerBackendServer server) {
        SignInEndpoints e = new SignInEndpoints(server);
        server.route("POST", "token2", e::signIn);
        server.route("POST", "login/memberid", e::signInWithAccount);
        server.route("POST", "MobileOTP/MobileCheckUserExists", e::checkUserExists);
        server.route("POST", "MobileOTP/SendoIdSendOTP", call -> ok(e.sendOtp(call.param("Mobile"))));
        server.route("POST", "MobileOTP/ChangePasswordSendOTP", call -> ok(e.isAccount(call.param("Mobile"))
                ? e.sendOtp(call.param("Mobile")) : flag(1, "No account has this phone number")));
        server.route("POST", "MobileOTP/SendoIdConfirmOTP", call -> ok(e.confirmOtp(call)));
        server.route("POST", "MobileOTP/SendoIdCheckUpdatePhone", e::checkUpdatePhone);
        server.route("POST", "MobileOTP/SendoIdUpdatePhone", e::updatePhone);
        server.route("POST", "MobileOTP/MobileCreateTokenForgotPassword", e::createForgotToken);
        server.route("POST", "MobileOTP/MobileForgotPassword", e::resetPassword);
        server.route("POST", "MobileOTP/MobileRegisterAndLogin", e::registerAndLogin);
        server.route("POST", "token/mobile/tokensendoid", e::swapToken);
        server.route("POST", "bapi/messaging/register-mobile", call -> e.device(call, true));
        server.route("POST", "bapi/messaging/unregister-mobile", call -> e.device(call, false));
        server.route("GET", "captcha/get", call -> e.captcha());
        server.route("POST", "register/validate", call -> e.validatePhone(call, false));
        server.route("POST", "bapi/customer/verify-phone-number", call -> e.validatePhone(call, true));
        server.route("GET", "mobile/public/getcategories", call -> ok(SHOP_CATEGORIES));
        // The new flow's Sen Do shop form (CreateShopRepository) creates the shop as the old host's form does.
        server.route("POST", "mobile/v3/store/register", call -> sendoIdAsUserName((JsonObject) ModuleEndpoints.SERVING.get(server).createShop(call)));
    }

    private String phone() {
        return server.account.get("phone").getAsString();
    }

    boolean isAccount(String name) {
        return !name.isEmpty() && (name.equalsIgnoreCase(server.account.get("username").getAsString()) || name.equals(phone()));
    }

    /** OAuth-style password grant; the reply is read as a plain JSON object. */
    private Object signIn(SellerBackendServer.Call call) {
        JsonObject reply = new JsonObject();
        if (!call.param("grant_type").equals("password")) {
            throw new SellerBackendServer.Status(400, "unsupported_grant_type");
        } else if (!isAccount(call.param("username")) || !call.param("password").equals(server.account.get("password").getAsString())) {
            throw new SellerBackendServer.Status(400, "invalid_grant: the user name or password is incorrect");
        } else {
            reply.addProperty("access_token", server.issueToken(server.account.get("username").getAsString()));
            reply.addProperty("token_type", "bearer");
            reply.addProperty("expires_in", 86400);
        }
        return reply;
    }

    /**
     * The OAuth sign-in of the new flow (selleroauth AuthApi.loginWithAccountId): status code 0 and
     * a token the seller API swaps (token/mobile/tokensendoid), or code 1001001 and the message.
     */
    private Object signInWithAccount(SellerBackendServer.Call call) {
        JsonObject status = new JsonObject(), metaData = new JsonObject(), result = new JsonObject(), reply = new JsonObject();
        if (isAccount(call.param("username")) && call.param("password").equals(server.account.get("password").getAsString())) {
            status.addProperty("code", 0);
            status.addProperty("message", "OK");
            metaData.addProperty("token", server.issueToken(server.account.get("username").getAsString()));
        } else {
            status.addProperty("code", 1001001);
            status.addProperty("message", "The user name or password is incorrect");
        }
        result.add("metaData", metaData);
        reply.add("result", result);
        reply.add("status", status);
        return reply;
    }

    private Object checkUserExists(SellerBackendServer.Call call) {
        JsonObject result = new JsonObject();
        boolean exists = isAccount(call.param("Username")) || registered.containsKey(call.param("Username"));
        result.addProperty("success", !exists);
        if (exists) {
            JsonObject error = new JsonObject();
            error.addProperty("message", "This phone number is already registered");
            result.add("error", error);
        }
        return ok(result);
    }

    private JsonObject sendOtp(String phone) {
        if (!phone.matches("\\+?\\d{9,12}")) return flag(1, "The phone number is not valid");
        String otp = SellerBackendServer.newCode(4); // the OTP page takes exactly 4 digits
        otps.put(phone, otp);
        System.out.println("[seller stand-in] OTP for " + phone + ": " + otp);
        return flag(0, "The OTP code was sent to " + phone);
    }

    private JsonObject confirmOtp(SellerBackendServer.Call call) {
        String phone = call.param("Mobile"), otp = otps.get(phone);
        if (otp == null) return flag(1, "Ask for a new OTP code first");
        if (!otp.equals(call.param("OTP"))) return flag(1, "The OTP code is wrong");
        otps.remove(phone);
        if (!isAccount(phone) && !registered.containsKey(phone)) confirmedPhones.add(phone);
        return flag(0, "The phone number is confirmed");
    }

    private Object checkUpdatePhone(SellerBackendServer.Call call) {
        call.user();
        String phone = call.param("Mobile");
        if (isAccount(phone)) return ok(flag(1, "This phone number is already in use"));
        return ok(sendOtp(phone));
    }

    private Object updatePhone(SellerBackendServer.Call call) {
        call.user();
        JsonObject result = confirmOtp(call);
        if (result.get("flag").getAsInt() == 0) {
            String phone = call.param("Mobile");
            server.account.addProperty("phone", phone);
            JsonObject shop = ShopEndpoints.shop(server);
            if (shop != null) {
                shop.addProperty("mobile", phone);
                shop.addProperty("sendoIdPhone", phone);
                shop.addProperty("sendoIdPhoneIsVerify", true);
            }
            result = flag(0, "The phone number was changed to " + phone);
        }
        return ok(result);
    }

    private Object createForgotToken(SellerBackendServer.Call call) {
        String name = call.param("Username");
        if (!isAccount(name)) return failed(404, "No account has this phone number");
        String token = SellerBackendServer.newCode(32);
        forgotTokens.put(phone(), token);
        JsonObject result = new JsonObject();
        result.addProperty("tokenForgotPass", token);
        return ok(result);
    }

    /** Sets the new password when the forgotten-password token matches (ResetPassFragment). */
    private Object resetPassword(SellerBackendServer.Call call) {
        String token = forgotTokens.get(call.param("Mobile"));
        if (token == null || !token.equals(call.param("TokenIdEncrypt"))) return ok(flag(1, "The reset token is not valid"));
        if (call.param("Newpassword").length() < 6) return ok(flag(1, "The password needs at least 6 characters"));
        forgotTokens.remove(call.param("Mobile"));
        server.account.addProperty("password", call.param("Newpassword"));
        return ok(flag(0, "The password was changed"));
    }

    /** Creates the account of a phone confirmed by OTP and signs it in (RegisterPasswordFragment). */
    private Object registerAndLogin(SellerBackendServer.Call call) {
        String phone = call.param("Mobile");
        if (!confirmedPhones.contains(phone)) return ok(flag(1, "Confirm the phone number with the OTP code first"));
        if (call.param("Password").length() < 6) return ok(flag(1, "The password needs at least 6 characters"));
        confirmedPhones.remove(phone);
        registered.put(phone, call.param("Password"));
        JsonObject result = flag(0, "The account was created");
        result.addProperty("access_token", server.issueToken(phone));
        return ok(result);
    }

    /** Swaps a token issued here for a seller token and the seller's profile (LoginResponse). */
    private Object swapToken(SellerBackendServer.Call call) {
        String user = server.tokens.get(call.param("tokensendoid"));
        if (user == null) return failed(401, "The sign-in has expired, please sign in again");
        // Only the account of account.json has a shop, or the seller who created it (ModuleEndpoints.createShop);
        // a phone registered here or by ModuleEndpoints has none yet.
        JsonObject shop = ShopEndpoints.shop(server);
        boolean newSeller = !user.equalsIgnoreCase(server.account.get("username").getAsString())
                && (shop == null || !user.equals(shop.get("userName").getAsString()));
        // The app signs in to chat with the seller token (SessionManager.getChatToken), so the account's
        // token is its chat token of account.json, the password of its entry in stubs/start/xmpp-accounts.
        String token = newSeller ? server.issueToken(user) : server.account.get("chatToken").getAsString();
        server.tokens.put(token, user);
        JsonObject profile = newSeller ? newSeller(user, token) : ShopEndpoints.profile(server, token);
        profile.addProperty("success", true);
        profile.addProperty("oldAccessToken", token);
        // The seller API's "userName" is the seller's numeric SenDo id (ProfileData.sendoId).
        profile.addProperty("userName", sendoId(user));
        JsonObject result = new JsonObject();
        result.addProperty("token", token);
        result.addProperty("expires", OffsetDateTime.now().plusDays(1).toString());
        result.add("userContextDto", profile);
        return ok(result);
    }

    /** The seller's numeric SenDo id, which the seller API gives as "userName". */
    static int sendoId(String user) {
        return 1_000_000 + Math.floorMod(user.hashCode(), 9_000_000);
    }

    /** The seller API's profile reply names the seller by the numeric id (the new flow's shop form reads it so). */
    private static JsonObject sendoIdAsUserName(JsonObject reply) {
        JsonObject profile = reply.has("result") && reply.get("result").isJsonObject() ? reply.getAsJsonObject("result") : null;
        if (profile != null && profile.has("userName")) profile.addProperty("userName", sendoId(profile.get("userName").getAsString()));
        return reply;
    }

    /** The profile of a seller registered by phone: the phone, and no shop yet. */
    private static JsonObject newSeller(String phone, String token) {
        JsonObject profile = new JsonObject();
        profile.addProperty("userName", phone);
        profile.addProperty("mobile", phone);
        profile.addProperty("sendoIdPhone", phone);
        profile.addProperty("shopStatus", 0);
        profile.addProperty("nextStep", "CREATE_SHOP");
        profile.addProperty("token", token);
        return profile;
    }

    /** The OAuth API's reply: {"result": result, "status": {"code", "message"}}. */
    private static JsonObject status(int code, String message, JsonObject result) {
        JsonObject status = new JsonObject(), reply = new JsonObject();
        status.addProperty("code", code);
        status.addProperty("message", message);
        reply.add("result", result);
        reply.add("status", status);
        return reply;
    }

    /** A new slider captcha: its id, where the gap is (bg) and the piece's height (puzzle_y). */
    private Object captcha() {
        String id = SellerBackendServer.newCode(32);
        int gap = 20 + Integer.parseInt(SellerBackendServer.newCode(2)) * 3 / 4;
        captchas.put(id, gap);
        JsonObject data = new JsonObject(), result = new JsonObject();
        data.addProperty("id", id);
        data.addProperty("bg", String.valueOf(gap));
        data.addProperty("puzzle", "");
        data.addProperty("puzzle_y", Integer.parseInt(SellerBackendServer.newCode(2)));
        data.addProperty("timestamp", System.currentTimeMillis());
        result.add("data", data);
        return status(0, "OK", result);
    }

    /**
     * Checks the captcha passed in cdata ("id:place"), then sends the phone its OTP (ModuleEndpoints
     * keeps it for register/valid-otp, register and update-phone): code 0; 1000013 when an account
     * has the phone; 2000004 for a captcha unknown here (a new one is needed), 2000003 when the
     * slider missed the gap. A phone change needs the seller's token.
     */
    private Object validatePhone(SellerBackendServer.Call call, boolean change) {
        if (change) call.user();
        String[] cdata = call.param("cdata").split(":");
        Integer gap = cdata.length == 2 ? captchas.get(cdata[0]) : null;
        if (gap == null) return status(2000004, "The captcha has expired, try the new one", new JsonObject());
        if (!cdata[1].matches("\\d+") || Math.abs(Integer.parseInt(cdata[1]) - gap) > 5) {
            return status(2000003, "Slide the piece into the gap", new JsonObject());
        }
        captchas.remove(cdata[0]);
        String phone = call.param("phone");
        int sent = isAccount(phone) || registered.containsKey(phone) ? 1001009 : ModuleEndpoints.SERVING.get(server).sendOtp(phone, true);
        if (sent == 1001009) {
            return status(1000013, "This phone number already has an account", new JsonObject());
        }
        return status(sent, sent == 0 ? "The OTP code was sent to " + phone : "The phone number is not valid", new JsonObject());
    }

    private Object device(SellerBackendServer.Call call, boolean register) {
        JsonObject posted = call.body == null ? new JsonObject() : call.body.getAsJsonObject();
        String id = call.param("device_id").isEmpty() ? call.param("fcm_token") : call.param("device_id");
        if (register) devices.put(id, posted); else devices.remove(id);
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.addProperty("devices", devices.size());
        return reply;
    }
}
