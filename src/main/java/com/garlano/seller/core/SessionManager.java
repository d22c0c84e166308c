/*
 * Keeps the seller session. The signed-in profile is stored as JSON in the app-level session store
 * reached through CoreApp, and each loadProfile call parses it again into a new ProfileData.
 * saveProfile fills tokens missing from a new profile with those of the stored one, writes the
 * JSON and hands a compact TextTriple to RetrofitManager. logout empties the store and drops the
 * singleton. A separate in-memory copy set by setProfile is what getProfile returns, and it is not
 * synced with the stored JSON.
 */
package com.garlano.seller.core;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.garlano.core.model.TextTriple;
import com.garlano.seller.core.helper.StringChecker;
import com.garlano.seller.core.navigation.ShopCallback;
import com.garlano.seller.core.network.RetrofitManager;
import com.garlano.seller.core.utils.BadgeUpdater;
import com.garlano.seller.core.utils.Logger;

import java.text.NumberFormat;
import java.util.Locale;
import java.util.UUID;

public class SessionManager {

    private ShopCallback shopListener;

    private ProfileData profile;

    /**
     * Created lazily by getInstance and set back to null by logout, so the next getInstance starts
     * with no profile, no shop listener and sessionReady false.
     */
    private static SessionManager instance;
    private boolean sessionReady = false;

    public static synchronized SessionManager getInstance(){
        if(instance == null){
            instance = new SessionManager();
        }

        return instance;
    }

    public SessionManager(){
    }

    /**
     * Stores a deep copy, so later edits to the argument do not reach this session. If deepClone
     * fails, the stored profile becomes null.
     */
    public void setProfile(ProfileData profile) {
        this.profile = profile.deepClone();
    }

    /**
     * The session token is the device id kept in the app-level store, and isLoggedIn tests it.
     */
    public String getSessionToken(){
        return CoreApp.getInstance().getSessionManager().getDeviceId();
    }

    @Nullable
    public ProfileData getProfile() {
        return this.profile;
    }

    public int getSessionStoreId(){
        return CoreApp.getInstance().getSessionManager().getStoreId();
    }

    /**
     * getLoginToken returns the access token, so this gives the same value as getAccessToken.
     */
    public String getChatToken(){
        return loadProfile().getLoginToken();
    }

    public String getAccessToken(){
        return loadProfile().getToken();
    }

    /**
     * Each loadProfile call parses the stored JSON again, so this method parses it twice.
     */
    public float getSoPercentComplete(){
        if(loadProfile() != null){
            return loadProfile().getSoPercentComplete();
        }

        return 0.0F;
    }

    @Nullable
    public ProfileData loadProfile(){
        return loadProfileFromStore(true);
    }

    /**
     * Parses the stored JSON on every call, so callers get a fresh object whose changes are not
     * kept until saveProfile runs. Gson returns null for null or empty input, and in that case an
     * empty ProfileData with its field initializers is returned, so callers do not receive null.
     */
    @Nullable
    public ProfileData loadProfileFromStore(boolean force) {
        String profileStr = CoreApp.getInstance().getSessionManager().getProfileJson();
        ProfileData profileData = CoreApp.getInstance().getGson().fromJson(profileStr, ProfileData.class);

        if(profileData == null){
            profileData = new ProfileData();
        }

        return profileData;
    }

    public String getSendoId(){
        return loadProfile().getSendoId();
    }

    public String getRefreshToken(){
        return CoreApp.getInstance().getSessionManager().getRefreshToken();
    }

    public String getStoreIdString(){
        if(loadProfile() != null){
            return loadProfile().getStoreIdString();
        }

        return "";
    }

    public boolean isSessionReady(){
        return this.sessionReady;
    }

    /**
     * Logs the result, then returns whether the device id is non-empty. TextUtils.isEmpty counts
     * null as empty.
     */
    public boolean isLoggedIn() {
        Logger.verbose("isLoggedIn: " + !"".equals(getSessionToken()));
        return !TextUtils.isEmpty(getSessionToken());
    }

    /**
     * Resets each stored session value, including the profile JSON, the tokens and the store id
     * (set to -1). It then clears the badge and drops the singleton, and the in-memory profile
     * goes with it.
     */
    public void logout() {
        CoreApp.getInstance().apiToken = "";
        CoreApp.getInstance().getSessionManager().setDeviceId("");
        CoreApp.getInstance().getSessionManager().setUserId("");
        CoreApp.getInstance().getSessionManager().setProfileJson("");
        CoreApp.getInstance().getSessionManager().setReasonCode("");
        CoreApp.getInstance().getSessionManager().setRefreshToken("");
        CoreApp.getInstance().getSessionManager().setFirstLogin(true);
        CoreApp.getInstance().getSessionManager().setLoggedIn(false);
        CoreApp.getInstance().getSessionManager().setStoreId(-1);
        CoreApp.getInstance().getSessionManager().setChatToken("");
        CoreApp.getInstance().getSessionManager().setNotificationCount(0);
        CoreApp.getInstance().getSessionManager().setProfileJson("");
        CoreApp.getInstance().getSessionManager().setOnboardingShown(false);
        CoreApp.getInstance().getSessionManager().setEvrevexToken("");
        CoreApp.getInstance().getSessionManager().setShopName("");

        if (CoreApp.getInstance() != null) {
            BadgeUpdater.getInstance().clear(CoreApp.getInstance());
        }

        instance = null;
    }

    /**
     * Order matters: the previous profile must be loaded before setProfileJson overwrites it.
     * Empty tokens in the new profile are taken from the previous one, so a new profile with no
     * access token keeps the stored one. getLoginToken reads the access token, so the chatToken
     * copy happens only when the access token is still empty after the first step.
     */
    public void saveProfile(ProfileData profileData) {
        // Each save hands a new random UUID to CoreApp.setToken.
        CoreApp.getInstance().setToken(UUID.randomUUID().toString());

        // SessionStore receives the walletId, the evrevexId, the email and the shop
        // representative, with each null turned into empty text.
        SessionStore.INSTANCE.setSessionId(profileData.walletId == null ? "" : profileData.walletId);
        SessionStore.INSTANCE.setDeviceId(profileData.getEvrevexId() != null ? profileData.getEvrevexId() : "");
        SessionStore.INSTANCE.setUserEmail(profileData.getEmail() != null ? profileData.getEmail() : "");
        SessionStore.INSTANCE.setUserName(profileData.getShopRepresentative() != null ? profileData.getShopRepresentative() : "");

        ProfileData preProfileData = SessionManager.getInstance().loadProfile();
        if(StringChecker.INSTANCE.isNullOrEmpty(profileData.getToken())){
            profileData.setAccessToken(preProfileData.getToken());
        }

        if(StringChecker.INSTANCE.isNullOrEmpty(profileData.getLoginToken())){
            profileData.setChatToken(preProfileData.getLoginToken());
        }

        if(StringChecker.INSTANCE.isNullOrEmpty(profileData.getOldToken())){
            profileData.setOldToken(preProfileData.getOldToken());
        }

        CoreApp.getInstance().getSessionManager().setProfileJson(profileData.toJson());
        CoreApp.getInstance().getSessionManager().setDayCreateShop(profileData.getCreatedDate());
        persistProfile(profileData);
    }

    /**
     * Builds the same title, subtitle and note layout as ProfileData.getSimpleProfile and passes
     * its JSON, with the profile, to RetrofitManager.saveUser. The shop listener, if one is set,
     * then receives the store id text.
     */
    public void persistProfile(ProfileData profileData){
        TextTriple profile = new TextTriple();
        profile.setTitle(profileData.getToken());
        profile.setNote(profileData.getSendoId());
        profile.setSubtitle(profileData.getStoreIdString());

        RetrofitManager.Companion.saveUser(profileData, new Gson().toJson(profile));
        if (shopListener != null)
            shopListener.onCreateShopID(profileData.getStoreIdString());
    }

    public void setSessionReady(boolean sessionReady) {
        this.sessionReady = sessionReady;
    }

    public void setShopListener(ShopCallback shopListener) {
        this.shopListener = shopListener;
    }

    /**
     * Formats with the device's default locale, so grouping and decimal marks vary. NumberFormat
     * keeps up to three fraction digits by default, so 1234.5678 gives 1,234.568 under a US
     * locale.
     */
    public void saveActivityPoint(double value) {
        NumberFormat numberFormat = NumberFormat.getInstance();
        String formatActivityPoint = numberFormat.format(value);
        CoreApp.getInstance().getSessionManager().setNewPercentCompleted(formatActivityPoint);
    }
    /**
     * Uses US format with two decimals whatever the device locale, so 0.456 gives 0.46.
     */
    public void saveScore(double value) {
        CoreApp.getInstance().getSessionManager().setPercentCompleted(String.format(Locale.US, "%.2f", value));
    }
    /**
     * Uses the same fixed US two-decimal format as saveScore, so 0.125 gives 0.13.
     */
    public void saveRatio(double value) {
        CoreApp.getInstance().getSessionManager().setPercentOrderClaim(String.format(Locale.US, "%.2f", value));
    }

    public void saveReasonCode(String reasonCode) {
        CoreApp.getInstance().getSessionManager().setReasonCode(reasonCode);
    }
}
