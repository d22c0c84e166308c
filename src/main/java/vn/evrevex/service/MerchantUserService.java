/*
 * Static helpers for the merchant-linked account flow. Most methods send one request through
 * EvreVexAIA's API on the io scheduler, deliver the response on the Android main thread, and
 * report through an IRequestListener as (success, data, message). Shared state lives in the
 * EvreVexAIA data model (merchant token, linked profile, checking flag), in EvreVexCore, and in
 * preferences. checkUserStatus chains the others: it checks the linked profile, then loads the
 * user through loginWithUserToken, or validates the token and repeats the check once. It reports
 * each outcome through AIABroadcaster. Wallet endpoints treat codes from 200000 up to, but not
 * including, 201000 as success.
 */
package vn.evrevex.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

import vn.evrevex.EnvironmentConfig;
import vn.evrevex.EvreVexCore;
import vn.evrevex.aia.AIABroadcaster;
import vn.evrevex.aia.EvreVexAIA;
import vn.evrevex.aia.EvreVexAIAData;
import vn.evrevex.listener.IRequestListener;
import vn.evrevex.model.ErrorMessage;
import vn.evrevex.model.RestSimple;
import vn.evrevex.model.account.Balance;
import vn.evrevex.model.account.Profile;
import vn.evrevex.model.account.EvreVexToken;
import vn.evrevex.model.account.User;
import vn.evrevex.model.merchant.BaseSellerResponse;
import vn.evrevex.model.merchant.EWalletTokenData;
import vn.evrevex.model.merchant.EWalletTokenResponse;
import vn.evrevex.model.merchant.LinkAccount;
import vn.evrevex.model.merchant.LinkedProfile;
import vn.evrevex.model.merchant.MerchantUserInfo;
import vn.evrevex.model.merchant.RestAuth;
import vn.evrevex.model.merchant.RestCheckLinkedProfile;
import vn.evrevex.model.merchant.UserInformationResponse;
import vn.evrevex.model.merchant.UserInformationData;

public class MerchantUserService {

    /**
     * Package-private entry used by unlinkMerchantAccount after the server confirms the unlink.
     */
    static void resetLinkedSession() {
        clearSessionState();
    }

    /**
     * Stores the token in core data and builds a placeholder User with empty name, email and phone
     * and a new Balance. The user id is read from a freshly created Profile, so it carries that
     * class's default rather than any server value. CoreUserService then fills in the user and
     * reports through the callback.
     */
    private static void buildAndLoadUser(String token, IRequestListener<User> callback) {
        Profile profile = new Profile();
        EvreVexCore.getInstance().getData().setEvreVexUserToken(token);

        User user = new User();
        user.setFullName("");
        user.setEmail("");
        user.updateBalance(new Balance());
        user.setPhoneNumber("");
        user.setToken(token);
        user.setUserId(profile.getId());

        CoreUserService.loadUserInfoAndConfig(user, callback);
    }

    private static void clearSessionState() {
        // The merchant token and user info are read before the reset below and written back after
        // it. This keeps the merchant signed in while the cached caches and linked data are
        // dropped.
        String merchantToken = EvreVexAIA.getInstance().getData().getMerchantToken();
        MerchantUserInfo merchantUserInfo = EvreVexAIA.getInstance().getData().getMerchantUserInfo();
        EvreVexCore.getInstance().clearCaches();
        EvreVexAIA.getInstance().reset();
        //Restore token
        EvreVexAIA.getInstance().getData().setMerchantToken(merchantToken);
        EvreVexAIA.getInstance().getData().setMerchantUserInfo(merchantUserInfo);
        /// End restore token
        LinkedProfile linkedProfile = new LinkedProfile();
        linkedProfile.setLinked(false);
        linkedProfile.setProfile(null);
        EvreVexAIA.getInstance().getData().setLinkedProfile(linkedProfile);
    }

    /**
     * Fetches the linked-profile state from the identity service. The callback gets the response
     * data only when the error message reports success. A transport error yields the generic
     * client error message.
     */
    public static Disposable checkLinkedProfile(final IRequestListener<LinkedProfile> callback) {
        final String url = EnvironmentConfig.idUrl.concat("api/m_auth/profile");

        return EvreVexAIA.getInstance().getApi().getProfile(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RestCheckLinkedProfile>() {
                    @Override
                    public void accept(RestCheckLinkedProfile resp) throws Exception {
                        ErrorMessage err = resp.getErrorMessage();
                        // Saving the wallet account id as "userId" happens only inside this check,
                        // so nothing is stored when no callback is given.
                        if (callback != null) {
                            if (resp.getData() != null) {
                                EvreVexCore.getInstance().getApplication().getSharedPreferences("USER_ID", Context.MODE_PRIVATE);
                                if (resp.getData().getProfile() != null) {
                                    // Runs whenever a profile is present, even if the response
                                    // reports an error. It expects the profile's wallet account
                                    // and its id to be non-null.
                                    AppPreferences.getInstance().putString("userId", resp.getData().getProfile().getWalletAccount().getId().toString());
                                }
                            }

                            if (err.isSuccess()) {
                                callback.onResult(true, resp.getData(), err.getMessage());
                            } else {
                                callback.onResult(false, null, err.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callback != null) {
                            callback.onResult(false, null, EvreVexCore.getInstance().getClientBugsErrorMessage());
                        }
                    }
                });
    }

    /**
     * Returns -1 when the message, lowercased in the default locale, contains "khoá", and 0
     * otherwise. Null or empty messages give 0. For example "KHOÁ" lowercases to a match and gives
     * -1.
     */
    public static int checkAccountLocked(String msg) {
        String TK_DA_BI_KHOA = "khoá";

            if (TextUtils.isEmpty(msg) == false && msg.toLowerCase().contains(TK_DA_BI_KHOA))
                return -1;
            else
                return 0;
    }

    private static final String LOG_TAG = "MerchantUserService";

    /**
     * Public entry point, which starts with tokenRefreshed false so one token refresh is allowed.
     */
    public static Disposable checkUserStatus() {
        return checkUserStatus(false);
    }

    /**
     * Needs no listener: every result goes out as an AIABroadcaster broadcast. The checking flag
     * is set true before the request, and each outcome clears it before broadcasting, except a
     * successful refresh, which hands over to the repeated check. When the merchant is not signed
     * in, no request is made and signed-out is broadcast at once.
     */
    private static Disposable checkUserStatus(final boolean tokenRefreshed) {
        final EvreVexAIAData data = EvreVexAIA.getInstance().getData();
        if (data.isMerchantSignedIn()) {
            EvreVexAIA.getInstance().getData().setCheckingDataForApp(true);
            checkLinkedProfile(new IRequestListener<LinkedProfile>() {
                @Override
                public void onResult(boolean isSuccessful, LinkedProfile resp, String message) {
                    if (isSuccessful) {
                        data.setLinkedProfile(resp);
                        if (resp.isLinked()) {
                            Profile profile = resp.getProfile();
                            // Linked but without profile details: the message is checked for a
                            // locked account, and the problem is broadcast with code -1 if locked
                            // or 0 otherwise.
                            if (profile == null) {

                                data.setCheckingDataForApp(false);

                                int errLocked = checkAccountLocked(message);
                                AIABroadcaster.sendProblemProfile(errLocked, message);
                            } else {
                                // A profile that carries a status is reported as a problem with
                                // code -1 and the profile's own message. No login is attempted.
                                if (profile.hasStatus()) {
                                    data.setCheckingDataForApp(false);
                                    AIABroadcaster.sendProblemProfile(-1, profile.getMessage());
                                } else {
                                    // Only a linked profile without a status reaches the user
                                    // load. The loaded user or the error message is then
                                    // broadcast.
                                    loginWithUserToken(new IRequestListener<User>() {
                                        @Override
                                        public void onResult(boolean isSuccessful, User result, String message) {
                                            data.setCheckingDataForApp(false);
                                            if (isSuccessful) {
                                                AIABroadcaster.sendLinkedProfile(result);
                                            } else {
                                                AIABroadcaster.sendError(message);
                                            }
                                        }
                                    });
                                }

                            }
                        } else {
                            Log.d("MerchantUserService", "checkUserStatus : DATA IS NOT LINKED");
                            data.setCheckingDataForApp(false);
                            AIABroadcaster.sendNotLinked();
                        }
                    } else if (tokenRefreshed) {
                        data.setCheckingDataForApp(false);
                        AIABroadcaster.sendError(message);
                    } else {
                        // The first failure may come from a stale token, so the token is validated
                        // before giving up.
                        validateToken(new IRequestListener<EvreVexToken>() {
                            @Override
                            public void onResult(boolean success, EvreVexToken token, String message) {
                                if (success) {
                                    Log.d("GET_MERCHAINT_TOKEN", "SUCCESS");
                                    // The new data object replaces the whole stored model, so only
                                    // the merchant token and the "EvreVex "-prefixed auth token
                                    // carry into the repeated check.
                                    EvreVexAIAData model = new EvreVexAIAData();
                                    model.setMerchantToken(token.getData().getToken());
                                    EvreVexAIA.getInstance().setData(model);
                                    EvreVexAIA.getInstance().getData().setMerchantToken("EvreVex " + token.getData().getToken());
                                    // The profile check is repeated once with the new token.
                                    checkUserStatus(true);
                                } else {
                                    Log.d("GET_MERCHAINT_TOKEN", "FALSE");
                                    data.setCheckingDataForApp(false);
                                    // A failed validation clears the merchant token, so
                                    // isMerchantSignedIn presumably reflects the sign-out.
                                    EvreVexAIA.getInstance().getData().setMerchantToken(null);
                                    AIABroadcaster.sendMerchantSignedOut(null);
                                }
                            }
                        });

                    }
                }
            });
        } else
            AIABroadcaster.sendMerchantSignedOut(null);

        // The returned disposable comes from an empty Observable and is already complete. The
        // requests started above are not tied to it, so disposing it does not cancel them.
        return Observable.empty().subscribe();
    }

    /**
     * Answers from cached data without any request. It returns false, having broadcast nothing,
     * when a signed-in merchant has no cached linked profile, or has a linked one without profile
     * details. Otherwise it broadcasts one result and returns true.
     */
    public static boolean checkUserStatusLocal() {
        if (EvreVexAIA.getInstance().getData().isMerchantSignedIn()) {
            LinkedProfile profile = EvreVexAIA.getInstance().getData().getLinkedProfile();
            if (profile == null) {
                return false;
            }
            Log.d(LOG_TAG, "LINKED PROFILE : " + profile.toString());
            Log.d(LOG_TAG, "IS LINKED : " + profile.isLinked());
            if (profile.isLinked()) {
                if (profile.getProfile() == null) {
                    return false;
                }
                // Broadcasts the current user already held in core data rather than loading it
                // again.
                AIABroadcaster.sendLinkedProfile(EvreVexCore.getInstance().getData().getCurrentUser());
            } else {
                Log.d("MerchantUserService", "checkUserStatusLocal : DATA IS NOT LINKED");
                AIABroadcaster.sendNotLinked();
            }
        } else
            AIABroadcaster.sendMerchantSignedOut(null);

        return true;
    }

    /**
     * On success the callback gets the whole EvreVexToken response, from which checkUserStatus
     * takes the new merchant token.
     */
    public static Disposable validateToken(final IRequestListener<EvreVexToken> callback) {
        final String url = EnvironmentConfig.mobileApiUrl.concat("mob/user/evrevex/valid");

        return EvreVexAIA.getInstance().getApi().validateUserToken(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<EvreVexToken>() {
                    @Override
                    public void accept(EvreVexToken resp) throws Exception {
                        final ErrorMessage err = resp.getErrorMessage();
                        if (callback != null) {
                            if (err.isSuccess()) {
                                callback.onResult(true, resp, err.getMessage());
                            } else {
                                callback.onResult(false, null, err.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callback != null) {
                            callback.onResult(false, null, EvreVexCore.getInstance().getClientBugsErrorMessage());
                        }
                    }
                });
    }

    /**
     * The walletId is appended to the path as given. For example, code 200000 or 200999 passes the
     * data on, while 201000 reports failure with the server message.
     */
    public static Disposable getWalletUserInfo(String walletId, final IRequestListener<UserInformationData> callback) {
        final String url = EnvironmentConfig.walletApiUrl.concat("wallets/").concat(walletId);

        return EvreVexAIA.getInstance().getApi().getWalletInfo(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserInformationResponse>() {
                    @Override
                    public void accept(UserInformationResponse resp) throws Exception {

                        if (resp.getCode() >= 200000 && resp.getCode() < 201000) {
                            if (callback != null) {
                                callback.onResult(true, resp.getData(), resp.getMessage());
                            }
                        } else {
                            if (callback != null) {
                                callback.onResult(false, null, resp.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callback != null) {
                            callback.onResult(false, null, EvreVexCore.getInstance().getClientBugsErrorMessage());
                        }
                    }
                });
    }

    /**
     * Exchanges the merchant session for a user token, then loads the user through
     * buildAndLoadUser. The callback must not be null on the response path, since only the error
     * handler checks it.
     */
    public static Disposable loginWithUserToken(final IRequestListener<User> callback) {
        final String url = EnvironmentConfig.idUrl.concat("api/m_auth/user_token");
        return EvreVexAIA.getInstance().getApi().getUserToken(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RestAuth>() {
                    @Override
                    public void accept(RestAuth resp) throws Exception {
                        ErrorMessage errorMessage = resp.getErrorMessage();
                        if (errorMessage.isSuccess()) {
                            try {
                                buildAndLoadUser(resp.getData().getToken(), new IRequestListener<User>() {
                                    @Override
                                    public void onResult(boolean isSuccessful, User result, String message) {
                                        // The load result is passed on. On success the message
                                        // comes from the token response.
                                        callback.onResult(isSuccessful, result, isSuccessful ? errorMessage.getMessage() : message);
                                    }
                                });
                            } catch (Exception e) {
                                // Any exception while building the user, such as a response
                                // without data, is reported as a failure with that exception's
                                // message.
                                Log.e(LOG_TAG, "checkUserLogin", e);
                                callback.onResult(false, null, e.getMessage());
                            }
                        } else {
                            callback.onResult(false, null, errorMessage.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callback != null) {
                            callback.onResult(false, null, EvreVexCore.getInstance().getClientBugsErrorMessage());
                        }
                    }
                });
    }

    /**
     * The request body is the Gson JSON of a LinkAccount made from phone, op and token, posted to
     * the wallet's elWalletLinks path. Success codes follow the 200000–200999 range. The callback
     * receives null data either way.
     */
    public static Disposable linkWallet(String walletId, String op, String phone, String token, final IRequestListener<Profile> callback) {
        final String url = EnvironmentConfig.walletApiUrl.concat("wallets/".concat(walletId).concat("/elWalletLinks"));
        return EvreVexAIA.getInstance().getApi().linkWallet(new Gson().toJson(new LinkAccount(phone, op, token)), url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseSellerResponse>() {
                    @Override
                    public void accept(BaseSellerResponse resp) throws Exception {
                        if (resp.getCode() >= 200000 && resp.getCode() < 201000) {
                            // The AIA listener is told about the link, with the current activity
                            // and 0L, before the callback runs. It is expected to be set.
                            EvreVexAIA.getInstance().getListener().onAccountLinked(EvreVexCore.getInstance().getCurrentActivity(), 0L);
                            if (callback != null) {
                                callback.onResult(true, null, resp.getMessage());
                            }
                        } else {
                            if (callback != null) {
                                callback.onResult(false, null, resp.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callback != null) {
                            callback.onResult(false, null, EvreVexCore.getInstance().getClientBugsErrorMessage());
                        }
                    }
                });
    }

    /**
     * Resets the AIA data, clears the access and merchant tokens, removes the stored user id from
     * both preference stores, then broadcasts signed-out.
     */
    public static void logout() {
        EvreVexAIA.getInstance().reset();
        SharedPreferences prefs = EvreVexCore.getInstance().getApplication().getSharedPreferences("USER_ID", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        EvreVexAIA.getInstance().getData().setAccessTokenSenDo(null);
        EvreVexAIA.getInstance().getData().setMerchantToken(null);

        AppPreferences.getInstance().putString("userId", null);

        editor.putString("userId", null);
        editor.apply();
        // The same editor is applied a second time, so the key_session removal is also written.
        editor.putString("key_session", null);
        editor.apply();
        EvreVexAIA.getInstance().getData().setMerchantToken(null);
        AIABroadcaster.sendMerchantSignedOut(null);
    }

    public static Disposable requestOtp(String walletId, String phone, final IRequestListener<EWalletTokenData> callback) {
        // Always passes true as requestType.
        return sendOtp(walletId, phone, callback, true);
    }

    /**
     * Posts {"phone": phone} to the wallet's otps path. If adding the field fails, the error is
     * logged and the request still goes out. Unlike the other requests, a transport error passes
     * the throwable's own message to the callback rather than the generic client error message.
     */
    public static Disposable sendOtp(String walletId, String phone, final IRequestListener<EWalletTokenData> callback, boolean requestType) {
        final String url = EnvironmentConfig.walletApiUrl.concat("wallets/").concat(walletId).concat("/otps");
        JSONObject requestParam = new JSONObject();
        try {
            requestParam.put("phone", phone);

        } catch (JSONException e) {
            Log.e(LOG_TAG, "Add json data fail!", e);
        }
        return EvreVexAIA.getInstance().getApi().sendOtp(requestParam.toString(), url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<EWalletTokenResponse>() {
                    @Override
                    public void accept(EWalletTokenResponse resp) throws Exception {
                        if (resp.getCode() >= 200000 && resp.getCode() < 201000) {
                            if (callback != null) {
                                callback.onResult(true, resp.getData(), resp.getMessage());
                            }
                        } else {
                            if (callback != null) {
                                callback.onResult(false, null, resp.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callback != null) {
                            callback.onResult(false, null, throwable.getMessage());
                        }
                    }
                });
    }

    /**
     * On success the linked session is reset before the callback runs, so the callback already
     * sees the unlinked state. The callback must not be null on the response path.
     */
    public static Disposable unlinkMerchantAccount(final IRequestListener<Void> callback) {
        final String url = EnvironmentConfig.idUrl.concat("api/m_auth/unlink");
        return EvreVexAIA.getInstance().getApi().unlink(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RestSimple>() {
                    @Override
                    public void accept(RestSimple resp) throws Exception {
                        ErrorMessage err = resp.getErrorMessage();
                        if (err.isSuccess()) {
                            MerchantUserService.resetLinkedSession();
                            callback.onResult(true, null, err.getMessage());
                        } else {
                            callback.onResult(false, null, err.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callback != null) {
                            callback.onResult(false, null, EvreVexCore.getInstance().getClientBugsErrorMessage());
                        }
                    }
                });
    }

}
