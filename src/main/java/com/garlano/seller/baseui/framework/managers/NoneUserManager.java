/*
 * Drives the seller account flows around sign-in: password-grant and token login, checks for an
 * existing user or shop name, store creation, push-token registration with the messaging service,
 * and loading the shop profile. Most methods build a parameter map, send it through ApiClient, and
 * turn the reply into ResultCallback2 or UserCheckCallback calls. getShopInfo chains into
 * getInfoLeftLayout, which stores the left-layout reply and then hands the shop JSON to
 * handleOnGetShopInfoOldProcess; loginV2 hands its reply to handleOnLoginOldProcess. Results are
 * kept mainly in SessionManager and CoreApp, and the listener set through setChatListener receives
 * the store id after a successful login.
 */
package com.garlano.seller.baseui.framework.managers;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.garlano.core.model.TextTriple;
import com.garlano.core.util.StringUtils2;
import com.garlano.module.features.base.response.model.SDBaseResponseModel;
import com.garlano.module.features.base.response.result.ISDResultResponseListener;
import com.garlano.module.features.base.response.wrapper.ISDResponseWrapper;
import com.garlano.module.features.user.manager.SDUserManager;
import com.garlano.seller.baseui.model.ScoreComplainModel;
import com.garlano.seller.baseui.util.NetworkHelper;
import com.garlano.seller.core.CoreApp;
import com.garlano.seller.core.DefineManager;
import com.garlano.seller.core.LoginResponse;
import com.garlano.seller.core.ProfileData;
import com.garlano.seller.core.SessionManager;
import com.garlano.seller.core.callback.UserCheckCallback;
import com.garlano.seller.core.callback.ResultCallback2;
import com.garlano.seller.core.enums.ExtendServer;
import com.garlano.seller.core.enums.Method;
import com.garlano.seller.core.navigation.ShopCallback;
import com.garlano.seller.core.model.ServerModel;
import com.garlano.seller.core.network.RetrofitManager;
import com.garlano.seller.core.network.notify.NotifyApi;
import com.garlano.seller.core.network.APIManager;
import com.garlano.seller.core.evrevex.impl.EvrevexManager;
import com.garlano.seller.core.tracking.GoogleAnalyticsTracker;
import com.garlano.seller.core.firebase.FirebaseTracker;
import com.garlano.seller.core.utils.ApiClient;
import com.garlano.seller.core.utils.Logger;

import java.util.HashMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import rx.schedulers.Schedulers;

/**
 * Holds only the optional ShopCallback; all session data lives in SessionManager and CoreApp, so
 * the shared getInstance() object and a directly constructed one send the same requests.
 */
public class NoneUserManager {
    /**
     * Set through setChatListener and null until then; while null, handleOnLoginOldProcess skips
     * the store-id notification.
     */
    private ShopCallback listener;
    private static NoneUserManager instance;

    /**
     * Creates the shared instance on the first call and returns that same object on later calls.
     */
    public static NoneUserManager getInstance() {
        if (NoneUserManager.instance == null)
            instance = new NoneUserManager();
        return instance;
    }

    public NoneUserManager() {

    }

    /**
     * Track get shop info failed
     */
    public void trackGetInfoFailure(Context context) {
        // Any exception from the network checks or the trackers is caught and logged, so a
        // tracking failure does not reach the caller.
        try {
            // The event name gets a suffix for the active network: get_shop_info_failure_wifi on
            // Wi-Fi, get_shop_info_failure_3g on mobile data, and no suffix when neither check
            // matches.
            String eventString = "get_shop_info_failure";
            if (NetworkHelper.isWifi(context)) {
                eventString = eventString + "_wifi";
            } else if (NetworkHelper.isMobileData(context)) {
                eventString = eventString + "_3g";
            }

            // The same event name goes to both Google Analytics and Firebase, with shop as the
            // category.
            GoogleAnalyticsTracker.getInstance().sendEvent("shop", eventString, "Get ShopInfo Fail");
            FirebaseTracker.getInstance().logEvent(eventString, "shop", null, null);
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }

    /**
     * Registers or unregisters this device's push tokens with the messaging service. The body
     * always carries fcm_token, fcm_version and package, and adds device_id and gcm_token only
     * when those arguments are non-null. The endpoint URL is built by
     * DefineManager.getMessagingUrl from the chosen path.
     */
    public void AddMobileAccount(UUID cId, String cDeviceGCMId, boolean IsCAdd,boolean isRegister, final ResultCallback2<String> callback, String fcmToken) {
        JsonObject object = new JsonObject();
        object.addProperty("fcm_token", fcmToken);
        if (cId != null) {
            object.addProperty("device_id", String.valueOf(cId));
        }
        if (cDeviceGCMId != null) {
            object.addProperty("gcm_token", cDeviceGCMId);
        }
        object.addProperty("fcm_version", "v2");
        object.addProperty("package", "com.renrilor");
        ProfileData data = SessionManager.getInstance().loadProfile();
        String endPoint;
        String token = "";
        // Registration uses /register-mobile and sends the saved profile's token, or an empty
        // token when no profile is stored; unregistration uses /unregister-mobile and always sends
        // an empty token.
        if (isRegister) {
            if (data != null) {
                token = data.getToken();
            }
            endPoint = "/register-mobile";
        } else {
            endPoint = "/unregister-mobile";
        }
        String publicUrl = DefineManager.getMessagingUrl(endPoint);
        // Without a domain-2 service no request is sent; otherwise the request runs on a new
        // thread and its result is delivered on the Android main thread.
        if (APIManager.getInstance().getDomain2Service() != null) {
            APIManager.getInstance().getDomain2Service().createService(NotifyApi.class).postDeviceToken(publicUrl, token, object)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new rx.Subscriber<JsonObject>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(JsonObject jsonObject) {

                        }
                    });
        }
    }

    /**
     * Get AccessToken from server
     */
    public void getAccessToken(String username, String password, final ResultCallback2<String> callback) {
        // Username and password are stored before the request is made, so they stay saved even
        // when the login fails.
        CoreApp.getInstance().getSessionManager().setPreLoginSaveUsername(username);
        CoreApp.getInstance().getSessionManager().setPreLoginSavePassword(password);
        HashMap<String, Object> param = new HashMap<>();
        param.put("grant_type", "password");
        param.put("username", username);
        param.put("password", password);
        // Sends a password-grant request; on a transport failure the caller keeps the error code,
        // but the server's message is replaced by a fixed login error.
        ApiClient.requestJsonDefault(ExtendServer.EX_LOGIN, param, Method.POST, new ResultCallback2<JsonObject>() {
            @Override
            public void onFailed(String errorCode, String errorMessage) {
                callback.onFailed(errorCode, "Có lỗi xảy ra khi đăng nhập, vui lòng thử lại");
            }

            @Override
            public void onSucceed(JsonObject jsonObject) {
                // An access_token takes priority and is saved to the session before the callback
                // sees it. Otherwise the server's error string is passed on with an empty code,
                // and a reply with neither field gets the fixed login error.
                if (jsonObject.has("access_token")) {
                    String accessToken = jsonObject.get("access_token").getAsString();
                    CoreApp.getInstance().getSessionManager().saveAccessToken(accessToken);
                    callback.onSucceed(accessToken);
                } else if (jsonObject.has("error")) {
                    String message = jsonObject.get("error").getAsString();
                    callback.onFailed("", message);
                } else {
                    callback.onFailed("", "Có lỗi xảy ra khi đăng nhập, vui lòng thử lại");
                }
            }
        });
    }

    /**
     * Fetches the shop's score figures with the given token and stores each one present in the
     * reply in SessionManager: percent completed as score, order-claim percent as ratio, and the
     * new percent as activity points. Null fields leave the stored value as it was, a null wrapper
     * is ignored, and nothing is reported back to the caller.
     */
    public void getScorePercentComplete(String accessToken) {
        String url = DefineManager.getSellerApiPath() + ExtendServer.EX_GET_SOPER_PERCENT_COMPLETE;
        ApiClient.requestServerModelWithToken(url, Method.GET, null, accessToken, new ISDResultResponseListener<ServerModel>() {
            @Override
            public void onResultResponse(ISDResponseWrapper<SDBaseResponseModel> responseWrapper, String errorJson) {
                if (responseWrapper != null) {
                    String rawJson = responseWrapper.response().rawJson();
                    ScoreComplainModel complainModel = CoreApp.getInstance().getGson().fromJson(rawJson, ScoreComplainModel.class);
                    if (complainModel != null) {
                        if (complainModel.getPercentCompleted() != null) {
                            SessionManager.getInstance().saveScore(complainModel.getPercentCompleted());
                        }
                        if (complainModel.getPercentOrderClaim() != null) {
                            SessionManager.getInstance().saveRatio(complainModel.getPercentOrderClaim());
                        }
                        if (complainModel.getPercentCompletedNew() != null) {
                            SessionManager.getInstance().saveActivityPoint(complainModel.getPercentCompletedNew());
                        }
                    }
                }
            }
        });
    }

    /**
     * call api get info left layout
     */
    public void getInfoLeftLayout(final ResultCallback2<ProfileData> callback, @NonNull final String jsonProfileData, String accessToken) {
        // Requests the left-layout data with the caller's token; jsonProfileData is separate shop
        // JSON passed in by the caller (getShopInfo passes its own raw reply), not this request's
        // reply.
        String url = DefineManager.getSellerApiPath() + ExtendServer.EX_GET_INFO_LEFT_LAYOUT;
        ApiClient.requestServerModelWithToken(url, Method.GET, null, accessToken, new ISDResultResponseListener<ServerModel>() {
            @Override
            public void onResultResponse(ISDResponseWrapper<SDBaseResponseModel> responseWrapper, String errorJson) {
                if (responseWrapper != null) {
                    String rawJson = responseWrapper.response().rawJson();
                    // The raw reply is stored whole before it is parsed, so it is saved even if
                    // none of its score fields are present.
                    CoreApp.getInstance().getSessionManager().saveLeftLayoutJson(rawJson);
                    ScoreComplainModel complainModel = CoreApp.getInstance().getGson().fromJson(rawJson, ScoreComplainModel.class);
                    // The callback is completed here from jsonProfileData, before the score fields
                    // below are written to SessionManager.
                    handleOnGetShopInfoOldProcess(callback, jsonProfileData);

                    if (complainModel != null) {
                        if (complainModel.getPercentCompleted() != null) {
                            SessionManager.getInstance().saveScore(complainModel.getPercentCompleted());
                        }
                        if (complainModel.getPercentOrderClaim() != null) {
                            SessionManager.getInstance().saveRatio(complainModel.getPercentOrderClaim());
                        }
                        if (complainModel.getPercentCompletedNew() != null) {
                            SessionManager.getInstance().saveActivityPoint(complainModel.getPercentCompletedNew());
                        }
                        // Session readiness follows the shop-plus active flag only when both the
                        // shop-plus model and its flag are present.
                        if (complainModel.getShopPlusModel() != null && complainModel.getShopPlusModel().isActive() != null) {
                            SessionManager.getInstance().setSessionReady(complainModel.getShopPlusModel().isActive());
                        }
                    }
                } else {
                    // Without a wrapper, the raw error JSON reaches the caller as the message,
                    // with an empty code.
                    callback.onFailed("", errorJson);
                }
            }
        });
    }

    /**
     * call API check existed user
     */
    public void checkExistedPhoneNumber(final String userName, final UserCheckCallback<String> callBack) {
        // callBack may be null; every path checks it before use.
        HashMap<String, Object> param = new HashMap<>();
        param.put("Username", userName);
        ApiClient.requestServerModel(ExtendServer.EX_CHECK_EXISTED_USER, param, Method.POST, new ResultCallback2<ServerModel>() {
            @Override
            public void onFailed(String errorCode, String errorMessage) {
                if(callBack != null) {
                    callBack.onFail(errorMessage);
                }
            }

            @Override
            public void onSucceed(ServerModel serverModel) {
                try {
                    final JSONObject jsonObject = new JSONObject(serverModel.getResultJson());
                    // The success flag reads as availability: true means no such user, so
                    // onUserNotExisted fires. False or a missing flag means the name is taken, and
                    // onUserExisted gets error.message, or an empty string when there is none.
                    boolean isSuccess = jsonObject.optBoolean("success", false);
                    JSONObject jsonObjectError = jsonObject.optJSONObject("error");
                    String message = "";
                    if (jsonObjectError != null) {
                        message = jsonObjectError.optString("message", "");
                    }
                    if (isSuccess) {
                        if(callBack != null) {
                            callBack.onUserNotExisted();
                        }
                    } else {
                        if( callBack != null) {
                            callBack.onUserExisted(message);
                        }
                    }
                } catch (JSONException e) {
                    // Result JSON that cannot be parsed is reported through onFail with a fixed
                    // message.
                    e.printStackTrace();
                    if (callBack != null) {
                        callBack.onFail("Có lỗi xảy ra khi thao tác, vui lòng thử lại");
                    }
                }

            }
        });
    }

    /**
     * call API checkShopName
     *
     * @param shopName
     * @param urlShopName
     */
    public void checkShopExist(String shopName, String urlShopName, final ResultCallback2<String> callback) {
        // Posts the shop name and URL slug for a name check and passes the raw result JSON to the
        // caller.
        HashMap<String, Object> param = new HashMap<>();
        param.put("ShopName", shopName);
        param.put("UrlShop", urlShopName);
        ApiClient.requestServerModel(ExtendServer.EX_CHECK_SHOP_NAME, param, Method.POST, new ResultCallback2<ServerModel>() {
            @Override
            public void onFailed(String errorCode, String errorMessage) {
                callback.onFailed(errorCode, errorMessage);
            }

            @Override
            public void onSucceed(ServerModel serverModel) {
                // A null model or empty result JSON triggers neither onSucceed nor onFailed.
                if (serverModel != null && !TextUtils.isEmpty(serverModel.getResultJson())) {
                    callback.onSucceed(serverModel.getResultJson());
                }
            }
        });
    }

    /**
     * Creates a store from the name, URL slug, address and location ids, sending each numeric id
     * as a string. On success the caller receives the shopName argument itself, not a value from
     * the reply.
     */
    public void createNewStore(final String shopName,
                               String urlShopName,
                               String shopAddress,
                               int provinceId,
                               int districtId,
                               int wardId,
                               String wardName,
                               final ResultCallback2<String> callback) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("ShopName", shopName);
        param.put("UrlShop", urlShopName);
        param.put("ShopAddress", shopAddress);
        param.put("ShopRegionId", String.valueOf(provinceId));
        param.put("ShopDistrictId", String.valueOf(districtId));
        param.put("ShopWardId", String.valueOf(wardId));
        param.put("ShopWard", wardName);
        ApiClient.requestServerModel(ExtendServer.EX_CREATE_NEW_STORE, param, Method.POST, new ResultCallback2<ServerModel>() {
            @Override
            public void onFailed(String errorCode, String errorMessage) {
                if (callback != null) {
                    callback.onFailed(errorCode, errorMessage);
                }
            }

            @Override
            public void onSucceed(ServerModel serverModel) {
                JsonObject jsonObject = CoreApp.getInstance().getGson().fromJson(serverModel.getResultJson(), JsonObject.class);
                // Only flag 0 counts as success. Any other flag reports the reply's description,
                // for example flag 1 with description x gives onFailed with an empty code and
                // message x. A missing flag or missing description falls back to the fixed error
                // message.
                if (jsonObject.has("flag")) {
                    int flag = jsonObject.get("flag").getAsInt();
                    if (flag == 0) {
                        if( callback != null) {
                            callback.onSucceed(shopName);
                        }
                    } else {
                        if (jsonObject.has("description")) {
                            String message = jsonObject.get("description").getAsString();
                            if (callback != null) {
                                callback.onFailed("", message);
                            }
                        } else if (callback != null) {
                            callback.onFailed("", "Có lỗi xảy ra khi thao tác, vui lòng thử lại");
                        }
                    }
                } else if (callback != null) {
                    callback.onFailed("", "Có lỗi xảy ra khi thao tác, vui lòng thử lại");
                }
            }
        });
    }

    /**
     * call API GetShopInfo
     */
    public void getShopInfo(final ResultCallback2<ProfileData> callback) {
        // Fetches shop info v3 with the token from SDUserManager's user model. A usable reply is
        // saved through saveShopInfo and its raw JSON passed on to getInfoLeftLayout, so the
        // callback is completed only from that second request.
        String endPoint = ExtendServer.EX_GET_SHOP_INFO_V3.toString();
        String url = DefineManager.getSellerApiPath() + endPoint;
        ApiClient.requestServerModelWithToken(url, Method.GET, null, SDUserManager.Companion.getUserModel().getToken(), new ISDResultResponseListener<ServerModel>() {
            @Override
            public void onResultResponse(ISDResponseWrapper<SDBaseResponseModel> responseWrapper, String errorJson) {
                if (responseWrapper != null) {
                    SDBaseResponseModel responseModel = responseWrapper.response();
                    if (responseModel != null) {
                        CoreApp.getInstance().getSessionManager().saveShopInfo(responseModel.rawJson());
                        getInfoLeftLayout(callback, responseModel.rawJson(), SDUserManager.Companion.getUserModel().getToken());
                    } else {
                        // A wrapper with no response model fails with the fixed error message.
                        callback.onFailed("", "Có lỗi xảy ra khi thao tác, vui lòng thử lại");
                    }
                } else {
                    callback.onFailed("", errorJson);
                }
            }
        });
    }

    /**
     * request login with api v2
     */
    public void loginV2(@NonNull Context context, String email, String pass, final ResultCallback2<ProfileData> callback) {
        // Saves the entered credentials and clears both the stored access token and
        // CoreApp.apiToken before the request, so the old token is already gone if the login
        // fails.
        CoreApp.getInstance().getSessionManager().setPreLoginSaveUsername(email);
        CoreApp.getInstance().getSessionManager().setPreLoginSavePassword(pass);
        CoreApp.getInstance().getSessionManager().saveAccessToken("");
        CoreApp.getInstance().apiToken = "";
        JsonObject data = new JsonObject();
        data.addProperty("username", email);
        data.addProperty("password", pass);
        HashMap<String, Object> params = new HashMap<>();
        // The request parameters hold only the stored token under tokensendoid, and the auth token
        // argument is empty.
        String tokenSendoId = CoreApp.getInstance().getSessionManager().getSendoToken();
        params.put("tokensendoid", tokenSendoId);
        ApiClient.requestServerModelWithToken(DefineManager.getSellerApiPath() + ExtendServer.EX_SIGN_IN_WITH_SENDO_TOKEN,
                Method.POST,
                params,
                "",
                new ResultCallback2<ServerModel>() {
            @Override
            public void onFailed(String errorCode, String errorMessage) {
                if (callback != null) {
                    callback.onFailed(errorCode, errorMessage);
                }
            }

            @Override
            public void onSucceed(ServerModel serverModel) {
                // The raw result JSON goes to handleOnLoginOldProcess, which decides whether the
                // login succeeded.
                handleOnLoginOldProcess(callback, serverModel.getResultJson());
            }
        });

    }

    /**
     * handle old process login
     *
     * @param callback
     * @param json
     */
    private void handleOnLoginOldProcess(final ResultCallback2<ProfileData> callback, @NonNull String json) {
        // Empty JSON, a parse exception, and a user context that is null or not successful all end
        // in the same data-error failure with an empty code.
        if (!TextUtils.isEmpty(json)) {
            try {
                Gson gson = new Gson();
                // A non-empty top-level token is stored as the session token before the user
                // context is checked, so it is kept even when the login is then rejected.
                LoginResponse loginResponse = gson.fromJson(json, LoginResponse.class);
                if (loginResponse.getToken() != null
                        && !loginResponse.getToken().isEmpty()) {
                    CoreApp.getInstance().getSessionManager().setToken(loginResponse.getToken());
                }
                final ProfileData shopData = loginResponse.getUserContext();
                if (shopData != null && shopData.getSuccess()) {
                    // On success the session gets the access token and the logged-in flag.
                    // RetrofitManager then receives the profile together with a JSON auth triple:
                    // title is the profile token, note is getSendoId and subtitle is the store id
                    // string.
                    CoreApp.getInstance().getSessionManager().saveAccessToken(shopData.getAccessToken());
                    CoreApp.getInstance().getSessionManager().setLoggedIn(true);
                    TextTriple auth = new TextTriple();
                    auth.setTitle(shopData.getToken());
                    auth.setNote(shopData.getSendoId());
                    auth.setSubtitle(shopData.getStoreIdString());
                    RetrofitManager.Companion.saveUser(shopData, gson.toJson(auth));
                    CoreApp.getInstance().apiToken = shopData.getToken();
                    // The shop model that the Flutter pages read as the shop config.
                    CoreApp.getInstance().getSessionManager().setShopModel(gson.toJson(shopData));
                    if (listener != null) {
                        listener.onCreateShopID(shopData.getStoreIdString());
                    }
                    // An empty evrevex id with a stored sendo id starts an update whose result is
                    // only logged. A non-empty evrevex id is saved as the reason code instead, and
                    // when both are empty neither step runs.
                    String evrevexId = shopData.getEvrevexId();
                    String sendoId = SessionManager.getInstance().getSendoId();
                    if (TextUtils.isEmpty(evrevexId) && !TextUtils.isEmpty(sendoId)) {
                        // Neu co sendo id, chua co evrevex id =====> update evrevex=================//
                        EvrevexManager.getInstance().updateEvrevexId(sendoId, new ResultCallback2<Integer>() {
                            @Override
                            public void onFailed(String errorCode, String errorMessage) {
                                Logger.error("update evrevex id failure due to " + errorMessage);
                            }

                            @Override
                            public void onSucceed(Integer integer) {
                                Logger.error("update evrevex id succeed");
                            }
                        });
                    } else if (!TextUtils.isEmpty(evrevexId)) {
                        SessionManager.getInstance().saveReasonCode(evrevexId);
                    }

                    // In both branches the profile is saved to SessionManager and passed to the
                    // callback; the old-shop branch also writes a log line.
                    if (shopData.isShopOld()) {
                        SessionManager.getInstance().saveProfile(shopData);
                        Logger.error("this is old shop");
                        if (callback != null) {
                            callback.onSucceed(shopData);
                        }
                    } else {
                        SessionManager.getInstance().saveProfile(shopData);
                        if (callback != null) {
                            callback.onSucceed(shopData);
                        }
                    }
                } else {
                    callback.onFailed("", "Lỗi dữ liệu");
                }
            } catch (Exception ex) {
                callback.onFailed("", "Lỗi dữ liệu");
            }
        } else {
            callback.onFailed("", "Lỗi dữ liệu");
        }
    }

    /**
     * handle old process get shop Info
     *
     * @param callback
     * @param json
     */
    private void handleOnGetShopInfoOldProcess(final ResultCallback2<ProfileData> callback, @NonNull String json) {
        // Parses the shop JSON into ProfileData and saves its left-layout JSON, or an empty string
        // when the parse yields null or the field is absent.
        if (!TextUtils.isEmpty(json)) {
            Gson gson = CoreApp.getInstance().getGson();
            ProfileData shopData = gson.fromJson(json, ProfileData.class);
            String leftLayoutJson = "";
            if (shopData != null && shopData.getLeftLayoutJson() != null) {
                leftLayoutJson = shopData.getLeftLayoutJson();
            }
            CoreApp.getInstance().getSessionManager().saveProfileLeftLayout(leftLayoutJson);
            // A null parse result is replaced by an empty ProfileData, so the evrevex and save
            // steps below still run and the callback still succeeds.
            if (shopData == null) {
                shopData = new ProfileData();
            }
            String evrevexId = shopData.getEvrevexId();
            String sendoId = SessionManager.getInstance().getSendoId();
            // Same evrevex rule as in handleOnLoginOldProcess, tested here with
            // StringUtils2.isEmpty.
            if (StringUtils2.isEmpty(evrevexId) && !StringUtils2.isEmpty(sendoId)) {
                // Neu co sendo id, chua co evrevex id =====> update evrevex=================//
                EvrevexManager.getInstance().updateEvrevexId(sendoId, new ResultCallback2<Integer>() {
                    @Override
                    public void onFailed(String errorCode, String errorMessage) {
                        Logger.error("update evrevex id failure due to " + errorMessage);
                    }

                    @Override
                    public void onSucceed(Integer integer) {
                        Logger.error("update evrevex id succeed");
                    }
                });
            } else if (!StringUtils2.isEmpty(evrevexId)) {
                SessionManager.getInstance().saveReasonCode(evrevexId);
            }
            // In either branch the profile is saved and returned to the callback.
            if (shopData.isShopOld()) {
                SessionManager.getInstance().saveProfile(shopData);
                if (callback != null) {
                    callback.onSucceed(shopData);
                }
            } else {
                SessionManager.getInstance().saveProfile(shopData);
                if (callback != null) {
                    callback.onSucceed(shopData);
                }
            }
        } else {
            // Empty shop JSON fails with the fixed error message and an empty code.
            callback.onFailed("", "Có lỗi xảy ra khi thao tác, vui lòng thử lại");
        }
    }

    /**
     * Stores the listener that receives the store id after a successful login; passing null turns
     * the notification off.
     */
    public void setChatListener(ShopCallback listener) {
        this.listener = listener;
    }
}
