/*
 * Typed getters and setters over the app's default SharedPreferences, each tied to a fixed key
 * string. Every write goes through an editor and apply(), which updates the in-memory values at
 * once and saves to disk in the background, so a read right after a set already sees the new
 * value. Each getter names its own default for an absent key, and the defaults differ: "", "0.00",
 * false, true, 0 or -1. Some methods share a key: getAccessToken and saveAccessToken use
 * pre_access_token, and setShopModel and setStoreModel both write shop_model.
 */
package com.garlano.seller.core.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.garlano.seller.core.DefineManager;
import com.garlano.seller.core.utils.Logger;

public class PreferenceStore {

    /**
     * Obtained once in the constructor; every read and write in this class goes through this
     * instance.
     */
    private SharedPreferences preferences;

    private Context context;

    /**
     * Read back by getNewPercentCompleted, which returns "0.00" until this has been called.
     */
    public void setNewPercentCompleted(String str) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("newPercentCompleted", str);
        editor.apply();
    }

    /**
     * The default shared preferences are one file per app package, so separate PreferenceStore
     * objects built from any Context in the app read and write the same values.
     */
    public PreferenceStore(Context context) {
        super();
        this.context = context;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public String getToken() {
        return preferences.getString("token", "");
    }

    /**
     * Returns "" when no day has been stored through setDayCreateShop.
     */
    public String getDayCreateShop() {
        return preferences.getString("day_create_shop", "");
    }

    /**
     * The boxed Boolean cannot be null here: getBoolean gives a primitive, which is false when the
     * key is absent.
     */
    public Boolean getFirstSignInSenDo() {
        return preferences.getBoolean("IS_FIRST_SIGN_IN_SEN_DO", false);
    }


    /**
     * Defaults to 0 when nothing is stored under pre_save_order_number.
     */
    public int getPreSaveOrderNumber() {
        return preferences.getInt("pre_save_order_number", 0);
    }

    /**
     * Defaults to true, so before the setter is first called the product counts as available.
     */
    public boolean isPreSaveProductAvailable() {
        return preferences.getBoolean("pre_save_product_Available", true);
    }

    public void setPreSaveProductAvailable(boolean isAvailable) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("pre_save_product_Available", isAvailable);
        editor.apply();
    }

    public void setPreSaveEvrevexId(String str) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("pre_save_evrevex_id", str);
        editor.apply();
    }

    public String getPreSaveEvrevexId() {
        return preferences.getString("pre_save_evrevex_id", "");
    }

    public void setPreLoginSaveUsername(String str) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("pre_login_save_username", str);
        editor.apply();
    }

    public String getPreLoginSaveUsername() {
        return preferences.getString("pre_login_save_username", "");
    }

    public void setPreLoginSavePassword(String str) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("pre_login_save_password", str);
        editor.apply();
    }

    public String getPreLoginSavePassword() {
        return preferences.getString("pre_login_save_password", "");
    }

    /**
     * pre_access_token is also the key behind getAccessToken and saveAccessToken, so a value
     * written through either pair is read by both.
     */
    public void setPreAccessToken(String str) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("pre_access_token", str);
        editor.apply();
    }

    public String getPreAccessToken() {
        return preferences.getString("pre_access_token", "");
    }

    public void setInfoAccountModel(String str) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("info_account_model", str);
        editor.apply();
    }

    public boolean isPreUpSearchStatus() {
        return preferences.getBoolean("pre_up_search_status", false);
    }

    public void setPreUpSearchStatus(boolean isUpSearchStatus) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("pre_up_search_status", isUpSearchStatus);
        editor.apply();
    }

    /**
     * Defaults to false until setPreDidViewIntro stores true; the splash flag below works the same
     * way under its own key.
     */
    public boolean isPreDidViewIntro() {
        return preferences.getBoolean("pre_did_view_intro", false);
    }

    public void setPreDidViewIntro(boolean didViewIntro) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("pre_did_view_intro", didViewIntro);
        editor.apply();
    }

    public boolean isPreDidViewSplash() {
        return preferences.getBoolean("pre_did_view_splash", false);
    }

    public void setPreDidViewSplash(boolean preDidViewSplash) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("pre_did_view_splash", preDidViewSplash);
        editor.apply();
    }

    public void setPercentOrderClaim(String str) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("percentOrderClaim", str);
        editor.apply();
    }

    /**
     * Writes percentCompleted, a different key from newPercentCompleted, so getNewPercentCompleted
     * does not see this value.
     */
    public void setPercentCompleted(String str) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("percentCompleted", str);
        editor.apply();
    }

    public void setShopModel(String str) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("shop_model", str);
        editor.apply();
    }

    /**
     * Defaults to true, so until the setter stores false the guide counts as already seen.
     */
    public boolean isPreSeenQuickShopGuide() {
        return preferences.getBoolean("pre_seen_quick_shop_guide", true);
    }

    public void setPreSeenQuickShopGuide(boolean preSeenQuickShopGuide) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("pre_seen_quick_shop_guide", preSeenQuickShopGuide);
        editor.apply();
    }

    /**
     * Stores a string under pre_store_id, separate from the int store_id that setStoreId and
     * getStoreId use. Nothing in this class keeps the two in step.
     */
    public void setPreStoreId(String preStoreId) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("pre_store_id", preStoreId);
        editor.apply();
    }

    /**
     * Writes the same shop_model key as setShopModel, so whichever of the two runs last decides
     * what getStoreModel returns.
     */
    public void setStoreModel(String storeModel) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("shop_model", storeModel);
        editor.apply();
    }

    public void setPreSaveBanksAuthenticate(int banksAuthenticate) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("pre_save_banks_authenticate", banksAuthenticate);
        editor.apply();
    }

    /**
     * Returns -1 when nothing is stored, so a stored -1 looks the same as no value.
     */
    public int getPreSaveBanksAuthenticate() {
        return preferences.getInt("pre_save_banks_authenticate", -1);
    }

    /**
     * Passes the value to Logger.info before saving it. The key pre_profile_info is separate from
     * profile_json, which getProfileJson and setProfileJson use.
     */
    public void setPreProfileInfo(String profileInfo) {
        Logger.info("jdoe "+ profileInfo );
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("pre_profile_info", profileInfo);
        editor.apply();
    }

    public String getPreProfileInfo() {
        return preferences.getString("pre_profile_info", "");
    }

    public String getStoreModel() {
        // The shop model that the sign-in stores (setShopModel).
        return preferences.getString("shop_model", "");
    }

    /**
     * The default is the string "0.00", not "", so an unset value still reads as a number.
     */
    public String getNewPercentCompleted() {
        return preferences.getString("newPercentCompleted", "0.00");
    }

    public void setToken(String str) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("token", str);
        editor.apply();
    }

    public void setDayCreateShop(String str) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("day_create_shop", str);
        editor.apply();
    }

    public void setShowBannerSellerApp(int value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("SHOW_BANNER_SELLER_APP", value);
        editor.apply();
    }

    /**
     * With no SELLER_ENV stored, returns the value of DefineManager.EnvironmentApp.PRO, so a fresh
     * install uses that environment until setSellerEnv stores another int.
     */
    public int getSellerEnv() {
        return preferences.getInt("SELLER_ENV", DefineManager.EnvironmentApp.PRO.getValue());
    }

    public void setSellerEnv(int env) {
        SharedPreferences.Editor edit = this.preferences.edit();
        edit.putInt("SELLER_ENV", env);
        edit.apply();
    }

    public String getSendoToken() {
        return preferences.getString("SENDO_TOKEN", "");
    }

    public void setSendoToken(String str) {
        SharedPreferences.Editor edit = this.preferences.edit();
        edit.putString("SENDO_TOKEN", str);
        edit.apply();
    }

    /**
     * SELLER_TOKEN is its own key, independent of token and pre_access_token; setting one leaves
     * the others unchanged.
     */
    public String getSellerToken() {
        return preferences.getString("SELLER_TOKEN", "");
    }

    public void setSellerToken(String str) {
        SharedPreferences.Editor edit = this.preferences.edit();
        edit.putString("SELLER_TOKEN", str);
        edit.apply();
    }

    /**
     * The value is unboxed for putBoolean, so a null value throws NullPointerException before
     * anything is written.
     */
    public void setFirstSignInSenDo(Boolean value) {
        SharedPreferences.Editor edit = this.preferences.edit();
        edit.putBoolean("IS_FIRST_SIGN_IN_SEN_DO", value);
        edit.apply();
    }

    // The session values SessionManager, the API clients and the sign-in flow keep.

    public String getDeviceId() {
        return preferences.getString("device_id", "");
    }

    public void setDeviceId(String deviceId) {
        putString("device_id", deviceId);
    }

    /**
     * Alias of getPreAccessToken; there is no separate access-token key.
     */
    public String getAccessToken() {
        return getPreAccessToken();
    }

    /**
     * Alias of setPreAccessToken, so it writes pre_access_token.
     */
    public void saveAccessToken(String accessToken) {
        setPreAccessToken(accessToken);
    }

    /**
     * The refresh token has its own key, while the access token reuses pre_access_token.
     */
    public String getRefreshToken() {
        return preferences.getString("refresh_token", "");
    }

    public void setRefreshToken(String refreshToken) {
        putString("refresh_token", refreshToken);
    }

    public String getProfileJson() {
        return preferences.getString("profile_json", "");
    }

    public void setProfileJson(String profileJson) {
        putString("profile_json", profileJson);
    }

    /**
     * -1 when no store is set.
     */
    public int getStoreId() {
        return preferences.getInt("store_id", -1);
    }

    /**
     * Stores an int under store_id, apart from the string pre_store_id. Storing -1 makes
     * getStoreId read as if no store were set.
     */
    public void setStoreId(int storeId) {
        preferences.edit().putInt("store_id", storeId).apply();
    }

    /**
     * Defaults to false until setLoggedIn stores true.
     */
    public boolean isLoggedIn() {
        return preferences.getBoolean("logged_in", false);
    }

    public void setLoggedIn(boolean loggedIn) {
        putBoolean("logged_in", loggedIn);
    }

    public void setUserId(String userId) {
        putString("user_id", userId);
    }

    public void setReasonCode(String reasonCode) {
        putString("reason_code", reasonCode);
    }

    public void setFirstLogin(boolean firstLogin) {
        putBoolean("first_login", firstLogin);
    }

    public void setChatToken(String chatToken) {
        putString("chat_token", chatToken);
    }

    /**
     * Defaults to 0 when no count is stored.
     */
    public int getNotificationCount() {
        return preferences.getInt("notification_count", 0);
    }

    /**
     * Stores count as given; nothing here clamps negative values or resets the count.
     */
    public void setNotificationCount(int count) {
        preferences.edit().putInt("notification_count", count).apply();
    }

    public void setOnboardingShown(boolean shown) {
        putBoolean("onboarding_shown", shown);
    }

    /**
     * Writes evrevex_token. EvrevexResData.setEvrevexToken only changes that object and writes
     * nothing here.
     */
    public void setEvrevexToken(String evrevexToken) {
        putString("evrevex_token", evrevexToken);
    }

    public void setShopName(String shopName) {
        putString("shop_name", shopName);
    }

    public void saveShopInfo(String shopInfoJson) {
        putString("shop_info", shopInfoJson);
    }

    /**
     * left_layout_json and profile_left_layout (saveProfileLeftLayout) are separate keys, so
     * saving one layout leaves the other as it was.
     */
    public void saveLeftLayoutJson(String leftLayoutJson) {
        putString("left_layout_json", leftLayoutJson);
    }

    public void saveProfileLeftLayout(String leftLayoutJson) {
        putString("profile_left_layout", leftLayoutJson);
    }

    /**
     * Defaults to false until setSearchOpened stores true.
     */
    public boolean isSearchOpened() {
        return preferences.getBoolean("search_opened", false);
    }

    public void setSearchOpened(boolean opened) {
        putBoolean("search_opened", opened);
    }

    public boolean getShopCreated() {
        return preferences.getBoolean("shop_created", false);
    }

    public void setShopCreated(boolean created) {
        putBoolean("shop_created", created);
    }

    /**
     * Helper behind the later setters: a fresh editor and apply() per call, so consecutive calls
     * are separate background writes, each visible to reads at once.
     */
    private void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * Same pattern as putString, for booleans.
     */
    private void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
