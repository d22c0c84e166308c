package standin;

import static standin.SellerBackendServer.failed;
import static standin.SellerBackendServer.flag;
import static standin.SellerBackendServer.ok;

import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in endpoints for the seller's shop (NoneUserManager and ShopManager of baseui): the shop
 * profile read and written back, its set-up, the name check, logo/cover, the wallet (evrevex) link,
 * the left-menu scores and the grab-config check. The shop is the "shop" object of account.json, kept under ProfileData's
 * JSON names.
 */
class ShopEndpoints {
    /** The fields updateShopProfile may change, under ProfileData's names. */
    private static final List<String> EDITABLE = Arrays.asList("slogan", "shopRepresentative", "shopDescription",
            "shopAddress", "shopWardId", "shopDistrictId", "shopRegionId", "warehouseAddress", "warehouseWard",
            "warehouseWardId", "warehouseDistrictId", "warehouseRegionId", "taxNumber", "identityNumber",
            "warehouseLat", "warehouseLong");
    /** The profile fields the completeness score counts. */
    private static final List<String> SCORED = Arrays.asList("shopLogo", "shopCover", "shopDescription", "slogan",
            "shopAddress", "warehouseAddress", "shopRepresentative");

    static void register(SellerBackendServer server) {
        server.route("GET", "mobile/v3/store", call -> {
            call.user();
            return ok(profile(server, call.token()));
        });
        server.route("POST", "mobile/v3/store", call -> updateProfile(server, call));
        server.route("GET", "mobile/v1/layout/left-layout", call -> ok(score(server, call)));
        server.route("GET", "mobile/v1/store/getsopercentcomplete", call -> ok(score(server, call)));
        server.route("POST", "MobileStore/CheckStoreNameAndCode", call -> ok(nameTaken(server, call)));
        server.route("POST", "MobileStore/MobileAddNewStoreV2", call -> createStore(server, call));
        server.route("POST", "MobileStore/MobileUpdateModelStore", call -> {
            JsonObject shop = ownShop(server, call);
            if (!call.param("shopLogo").isEmpty()) shop.addProperty("shopLogo", call.param("shopLogo"));
            if (!call.param("shopCover").isEmpty()) shop.addProperty("shopCover", call.param("shopCover"));
            return ok(flag(0, "The shop images were saved"));
        });
        server.route("POST", "MobileStore/MobileUpdateEvrevexId", call -> {
            JsonObject shop = ownShop(server, call);
            if (!call.param("SendoId").equalsIgnoreCase(call.user())) return failed(403, "This is not the signed-in seller's id");
            if (!shop.has("evrevexId")) shop.addProperty("evrevexId", SellerBackendServer.newCode(16));
            return ok(flag(0, "The wallet account was linked"));
        });
        server.route("GET", "mobile/v1/Store/get-allow-update-grab-config", call -> {
            JsonObject shop = ownShop(server, call), result = new JsonObject();
            boolean allowed = shop.has("canUpdateWareHouse") && shop.get("canUpdateWareHouse").getAsBoolean();
            result.addProperty("storeId", shop.get("id").getAsString());
            result.addProperty("isAllowed", allowed);
            result.addProperty("isLastConfig", false);
            result.addProperty("hasError", false);
            result.addProperty("message", allowed ? "" : "The warehouse can't be changed now");
            return ok(result);
        });
    }

    static JsonObject shop(SellerBackendServer server) {
        return server.account.has("shop") ? server.account.getAsJsonObject("shop") : null;
    }

    private static JsonObject ownShop(SellerBackendServer server, SellerBackendServer.Call call) {
        call.user();
        JsonObject shop = shop(server);
        if (shop == null) throw new SellerBackendServer.Status(404, "Set up the shop first");
        return shop;
    }

    /** The seller's profile (ProfileData) with the given token; no shop yet gives shopStatus 0. */
    static JsonObject profile(SellerBackendServer server, String token) {
        JsonObject shop = shop(server), profile;
        if (shop != null) {
            profile = shop.deepCopy();
        } else {
            profile = new JsonObject();
            profile.addProperty("userName", server.account.get("username").getAsString());
            profile.addProperty("mobile", server.account.get("phone").getAsString());
            profile.addProperty("sendoIdPhone", server.account.get("phone").getAsString());
            profile.addProperty("shopStatus", 0);
            profile.addProperty("nextStep", "SHOP_INFO");
        }
        // the warehouse's street line, as the address pages read it
        if (profile.has("warehouseAddress")) profile.add("warehouseFullAddress", profile.get("warehouseAddress"));
        profile.addProperty("token", token);
        return profile;
    }

    private static Object updateProfile(SellerBackendServer server, SellerBackendServer.Call call) {
        JsonObject shop = ownShop(server, call);
        String version = call.param("versionNo");
        if (!version.isEmpty() && shop.has("versionNo") && !version.equals(shop.get("versionNo").getAsString())) {
            return failed(409, "The shop was changed elsewhere, please reload it");
        }
        for (String key : call.params.keySet()) {
            String name = key.equalsIgnoreCase("tax_number") ? "taxNumber" : Character.toLowerCase(key.charAt(0)) + key.substring(1);
            String value = call.param(key);
            if (!EDITABLE.contains(name)) continue;
            if (name.endsWith("Id") || name.endsWith("Lat") || name.endsWith("Long")) {
                if (value.matches("-?\\d+")) shop.addProperty(name, Long.parseLong(value));
                else if (value.matches("-?\\d*\\.\\d+")) shop.addProperty(name, Double.parseDouble(value));
            } else {
                shop.addProperty(name, value);
            }
        }
        int next = shop.has("versionNo") ? Integer.parseInt(shop.get("versionNo").getAsString()) + 1 : 1;
        shop.addProperty("versionNo", String.valueOf(next));
        return ok(profile(server, call.token()));
    }

    private static JsonObject nameTaken(SellerBackendServer server, SellerBackendServer.Call call) {
        JsonObject shop = shop(server);
        if (call.param("ShopName").isEmpty()) return flag(1, "Enter the shop name");
        if (shop != null && shop.get("name").getAsString().equalsIgnoreCase(call.param("ShopName"))) {
            return flag(1, "This shop name is taken");
        }
        if (shop != null && shop.get("urlShop").getAsString().equalsIgnoreCase(call.param("UrlShop"))) {
            return flag(1, "This shop address is taken");
        }
        return flag(0, "");
    }

    private static Object createStore(SellerBackendServer server, SellerBackendServer.Call call) {
        String user = call.user();
        if (shop(server) != null) return ok(flag(1, "This account already has a shop"));
        JsonObject check = nameTaken(server, call);
        if (check.get("flag").getAsInt() != 0) return ok(check);
        JsonObject shop = new JsonObject();
        shop.addProperty("id", 100000 + Math.floorMod(user.hashCode(), 900000));
        shop.addProperty("name", call.param("ShopName"));
        shop.addProperty("urlShop", call.param("UrlShop"));
        shop.addProperty("userName", user);
        shop.addProperty("mobile", server.account.get("phone").getAsString());
        shop.addProperty("sendoIdPhone", server.account.get("phone").getAsString());
        shop.addProperty("shopAddress", call.param("ShopAddress"));
        shop.addProperty("shopWard", call.param("ShopWard"));
        for (String id : new String[]{"ShopRegionId", "ShopDistrictId", "ShopWardId"}) {
            String value = call.param(id);
            shop.addProperty(Character.toLowerCase(id.charAt(0)) + id.substring(1), value.matches("\\d+") ? Integer.parseInt(value) : 0);
        }
        shop.addProperty("shopStatus", 1);
        shop.addProperty("nextStep", "DASHBOARD");
        shop.addProperty("versionNo", "1");
        server.account.add("shop", shop);
        JsonObject result = flag(0, "The shop was created");
        result.addProperty("storeId", shop.get("id").getAsInt());
        return ok(result);
    }

    /** The left-menu scores (ScoreComplainModel): profile completeness; no order claims yet. */
    private static JsonObject score(SellerBackendServer server, SellerBackendServer.Call call) {
        JsonObject shop = ownShop(server, call), result = new JsonObject();
        long filled = SCORED.stream().filter(k -> shop.has(k) && !shop.get(k).getAsString().isEmpty()).count();
        double percent = Math.round(filled * 1000.0 / SCORED.size()) / 10.0;
        result.addProperty("percentCompleted", percent);
        result.addProperty("percentCompletedNew", percent);
        result.addProperty("percentOrderClaim", 0.0);
        result.add("shopPlus", shop.has("shopPlus") ? shop.get("shopPlus") : new JsonObject());
        return result;
    }
}
