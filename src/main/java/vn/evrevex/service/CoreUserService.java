/*
 * Wraps the app's account and authentication HTTP calls as RxJava chains. Each chain runs its
 * request on the io scheduler and delivers the result on the Android main thread through an
 * IRequestListener. Each request method builds its endpoint by appending a path to a configured
 * base URL, subscribes at once and returns the Disposable so the caller can stop delivery. Server
 * replies carry an ErrorMessage whose status is compared with ErrorMessage.SUCCESS to set the
 * success flag; transport or parsing failures reach a second consumer. The pincode, OTP and wallet
 * login paths chain into loadUserInfoAndConfig, which stores the user, profile and config in the
 * shared EvreVexCore data holder. reAuthenticate, getFormattedUser and updateCurrentUser read that
 * stored current user, so a login must have completed first.
 */
package vn.evrevex.service;

import android.util.Log;
import android.widget.Toast;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import vn.evrevex.EnvironmentConfig;
import vn.evrevex.EvreVexCore;
import vn.evrevex.listener.IRequestListener;
import vn.evrevex.model.ErrorMessage;
import vn.evrevex.model.RestConfig;
import vn.evrevex.model.RestSimple;
import vn.evrevex.model.RestUserInfoConfig;
import vn.evrevex.model.account.AccountActivityModel;
import vn.evrevex.model.account.AccountDevice;
import vn.evrevex.model.account.AccountDeviceList;
import vn.evrevex.model.account.AccountLinked;
import vn.evrevex.model.account.LoginEvrevexWithSendo;
import vn.evrevex.model.account.PhoneExisted;
import vn.evrevex.model.account.PhoneNumberRequest;
import vn.evrevex.model.account.PhonePincodeRequest;
import vn.evrevex.model.account.RestAccountActivityList;
import vn.evrevex.model.account.RestAccountDeviceList;
import vn.evrevex.model.account.RestAccountLinkedList;
import vn.evrevex.model.account.RestLoginEvrevexWithSendo;
import vn.evrevex.model.account.RestPhoneExisted;
import vn.evrevex.model.account.RestUser;
import vn.evrevex.model.account.RestUserInformation;
import vn.evrevex.model.account.RestWallet;
import vn.evrevex.model.account.UpdatedUserInformation;
import vn.evrevex.model.account.User;
import vn.evrevex.model.account.UserInformation;
import vn.evrevex.model.account.Wallet;

/**
 * Every member is static and the class keeps no fields besides its log tag; shared state lives in
 * the EvreVexCore data holder, AppPreferences and the crash reporter.
 */
public class CoreUserService {

    /**
     * Log tag taken from the class's simple name, used when building a JSON request body fails.
     */
    private static final String TAG = CoreUserService.class.getSimpleName();

    /**
     * Load UserInfo and config.
     */
    public static Disposable loadUserInfoAndConfig(final User user, final IRequestListener<User> callback) {
        // The user is registered with the crash reporter and stored as current user before any
        // request runs, so both keep the passed user even if the requests later fail.
        CrashReporter.getInstance().setUser(user);
        EvreVexCore.getInstance().getData().setCurrentUser(user);
        // Same user-information endpoint that getUserInformation calls.
        final String url = EnvironmentConfig.idUrl.concat("api/users/");
        // zip waits for one reply from each request and pairs them into a RestUserInfoConfig; if
        // either request errors, no pair is built and the throwable consumer runs instead.
        return Observable.zip(EvreVexCore.getInstance().getCoreEvrevexApi().getUserInformation(url),
                EvreVexCore.getInstance().getCoreEvrevexApi().getConfig(),
                new BiFunction<RestUserInformation, RestConfig, RestUserInfoConfig>() {
                    @Override
                    public RestUserInfoConfig apply(RestUserInformation restUserInformation, RestConfig restConfig) throws Exception {
                        return new RestUserInfoConfig(restUserInformation, restConfig);
                    }
                }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<RestUserInfoConfig>() {
                    @Override
                    public void accept(RestUserInfoConfig restUserInfoConfig) throws Exception {
                        ErrorMessage userErr = restUserInfoConfig.getRestUserInformation().getErrorMessage();
                        ErrorMessage configErr = restUserInfoConfig.getRestConfig().getErrorMessage();
                        // Storing the profile and config happens only inside this check, so a call
                        // with a null callback fetches both but stores neither.
                        if (callback != null ) {
                            // Success needs all four conditions: both statuses successful and both
                            // payloads non-null. For example, a successful user reply paired with
                            // a null config payload still takes the failure branch.
                            if (userErr.isSuccess() && restUserInfoConfig.getRestUserInformation().getData() != null
                                    && configErr.isSuccess() && restUserInfoConfig.getRestConfig().getData() != null) {
                                EvreVexCore.getInstance().getData().updateUserInformation(restUserInfoConfig.getRestUserInformation().getData());
                                EvreVexCore.getInstance().getData().setConfig(restUserInfoConfig.getRestConfig().getData());
                                // The config is written both to the in-memory data holder and to
                                // AppPreferences.
                                AppPreferences.getInstance().setConfig(restUserInfoConfig.getRestConfig().getData());
                                // Both branches pass on the message from the config reply, even
                                // when the user-information half caused the failure.
                                callback.onResult(true, user, configErr.getMessage());
                            } else {
                                callback.onResult(false, user, configErr.getMessage());
                                // The Toast uses the application context; it is shown on the main
                                // thread because of the observeOn above.
                                Toast.makeText(EvreVexCore.getInstance().getApplication(), configErr.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callback != null) {
                            // On a transport failure the listener gets a null user rather than the
                            // passed user, although that user is already stored as current.
                            callback.onResult(false, null, EvreVexCore.getInstance().getClientBugsErrorMessage());
                        }
                    }
                });

    }

    /**
     * This call uses the mobile API base URL and the getCoreEvrevexIdNew client, not the id URL and
     * client used by most calls here.
     */
    public static Disposable checkPhoneExisted(PhoneNumberRequest request, final IRequestListener<PhoneExisted> callback) {
        final String url = EnvironmentConfig.mobileApiUrl.concat("auth/phone_existed");
        return EvreVexCore.getInstance().getCoreEvrevexIdNew()
                .checkPhoneExisted(url, request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RestPhoneExisted>() {
                    @Override
                    public void accept(RestPhoneExisted restPhoneExisted) throws Exception {
                        if (callback != null) {
                            // A status of 9 is accepted alongside ErrorMessage.SUCCESS, and both
                            // yield the PhoneExisted payload; any other status reports false with
                            // a null payload.
                            if (restPhoneExisted.getErrorMessage().getStatus() == ErrorMessage.SUCCESS ||
                                    restPhoneExisted.getErrorMessage().getStatus() == 9) {
                                callback.onResult(true, restPhoneExisted.getPhoneExisted(), restPhoneExisted.getErrorMessage().getMessage());
                            } else {
                                callback.onResult(false, null, restPhoneExisted.getErrorMessage().getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callback != null) {
                            // Here the failure message is the throwable's own message prefixed
                            // with ".-": a message "timeout" becomes ".-timeout", and a throwable
                            // without a message gives ".-null" through string concatenation.
                            callback.onResult(false, null, ".-" + throwable.getMessage());
                        }
                    }
                });
    }

    /**
     * Re-authenticates the stored current user with its phone number plus one credential, then
     * refreshes the tokens held on that same user object. The phone number is read from the
     * current user before any request is made.
     */
    public static Disposable reAuthenticate(final boolean usePIN, String value, final IRequestListener<User> callback) {
        JSONObject data = new JSONObject();
        try {
            data.put("phoneNumber", EvreVexCore.getInstance().getData().getCurrentUser().getPhoneNumber());
            // Exactly one credential key is added, chosen by usePIN, and value is sent under it.
            if (usePIN) {
                data.put("token", value);
            } else {
                data.put("pincode", value);
            }
        } catch (JSONException e) {
            Log.e(TAG, "Add json data fail!", e);
        }

        final String url = EnvironmentConfig.idUrl.concat("api/auth/re_authen");
        return EvreVexCore.getInstance().
                getCoreEvrevexApi().reAuthenticate(url, data.toString())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RestUser>() {
                    @Override
                    public void accept(RestUser restUser) throws Exception {
                        ErrorMessage error = restUser.getErrorMessage();
                        // Unlike most methods here, the stored user's tokens are updated before
                        // the callback check, so they refresh even when callback is null.
                        if (error.getStatus() == ErrorMessage.SUCCESS) {
                            User user = EvreVexCore.getInstance().getData().getCurrentUser();
                            // The stored user is changed in place, so any holder of that instance
                            // sees both new tokens; the callback receives the server's User
                            // object, not this stored one.
                            user.setToken(restUser.getData().getToken());
                            user.setSendoIdToken(restUser.getData().getSendoIdToken());
                            if (callback != null) {
                                callback.onResult(true, restUser.getData(), error.getMessage());
                            }
                        } else if (callback != null) {
                            callback.onResult(false, null, error.getMessage());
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
     * Builds a new User from a wallet reply, copying name, phone, email, token, user id and the
     * pincode flag; other User fields keep their defaults. authenticateUser overwrites the token
     * afterwards.
     */
    private static User userFromWallet(Wallet data) {
        User account = new User();
        account.setFullName(data.getFullName());
        account.setPhoneNumber(data.getPhoneNumber());
        account.setEmail(data.getEmail());
        account.setToken(data.getToken());
        account.setUserId(data.getUserId());
        account.setUsePincode(data.getUsePincode());
        return account;
    }

    /**
     * Creates a wallet from a pincode and email and passes the server's Wallet through unchanged;
     * nothing is stored locally.
     */
    public static Disposable createWallet(String pincode, String email, final IRequestListener<Wallet> callback) {
        String url = EnvironmentConfig.idUrl.concat("api/auth/create_wallet");
        return EvreVexCore.getInstance()
                .getCoreEvrevexApi()
                .createWallet(url, pincode, email)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RestWallet>() {
                    @Override
                    public void accept(RestWallet restWallet) throws Exception {
                        ErrorMessage error = restWallet.getErrorMessage();
                        if (callback != null ) {
                            if (error.getStatus() == ErrorMessage.SUCCESS) {
                                callback.onResult(true, restWallet.getData(), error.getMessage());
                            } else {
                                callback.onResult(false, null, error.getMessage());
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
     * Only the status is checked, so a SUCCESS reply with a null activity list is still reported
     * as true with that null list.
     */
    public static Disposable getActivities(final IRequestListener<List<AccountActivityModel>> callback) {
        String url = EnvironmentConfig.idUrl.concat("api/users/activities");
        return EvreVexCore.getInstance()
                .getCoreEvrevexApi()
                .getActivities(url)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RestAccountActivityList>() {
                    @Override
                    public void accept(RestAccountActivityList restAccountActivityList) throws Exception {
                        ErrorMessage error = restAccountActivityList.getErrorMessage();
                        if (callback != null) {
                            if (error.getStatus() == ErrorMessage.SUCCESS) {
                                callback.onResult(true, restAccountActivityList.getData(), error.getMessage());
                            } else {
                                callback.onResult(false, null, error.getMessage());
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
     * Fetches the account's devices and, when the reply allows it, puts the current device first
     * and flags it as current before handing the list over.
     */
    public static Disposable getDevices(final IRequestListener<AccountDeviceList> callback) {
        String url = EnvironmentConfig.idUrl.concat("api/users/devices");
        return EvreVexCore.getInstance().
                getCoreEvrevexApi()
                .getDevices(url)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RestAccountDeviceList>() {
                    @Override
                    public void accept(RestAccountDeviceList restAccountDeviceList) throws Exception {
                        ErrorMessage error = restAccountDeviceList.getErrorMessage();
                        if (callback != null) {
                            if (error.getStatus() == ErrorMessage.SUCCESS) {
                                AccountDeviceList data = restAccountDeviceList.getData();
                                // All three values must be present for the rewrite; otherwise the
                                // list is returned as received and still reported as success.
                                if (data != null && data.getDevices() != null && data.getCurrentDevice() != null) {
                                    // The current device is inserted at index 0. If the list
                                    // already held an equal entry, that device now appears twice.
                                    data.getDevices().add(0, data.getCurrentDevice());
                                    // The size check always passes after the insertion above; the
                                    // id check guards the equalsIgnoreCase call below.
                                    if (data.getCurrentDevice().getId() != null && data.getDevices().size() > 0) {
                                        // The scan stops at the first case-insensitive id match.
                                        // With a non-null current id, that match is index 0, the
                                        // object just inserted: current id "AB1" matches itself,
                                        // and only that first element gets setCurrent(true).
                                        for (AccountDevice device : data.getDevices()) {
                                            if (device.getId() != null && device.getId().equalsIgnoreCase(data.getCurrentDevice().getId())) {
                                                device.setCurrent(true);
                                                break;
                                            }
                                        }
                                    }
                                }
                                // getData() returns the same object changed above, so the callback
                                // receives the reordered and flagged list.
                                callback.onResult(true, restAccountDeviceList.getData(), error.getMessage());
                            } else {
                                callback.onResult(false, null, error.getMessage());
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
     * Only the status is checked, so a SUCCESS reply with a null list is reported as true with
     * that null list.
     */
    public static Disposable getLinkedAccounts(final IRequestListener<List<AccountLinked>> callback) {
        String url = EnvironmentConfig.idUrl.concat("api/users/link_account");
        return EvreVexCore.getInstance().
                getCoreEvrevexApi().getLinkedAccounts(url)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RestAccountLinkedList>() {
                    @Override
                    public void accept(RestAccountLinkedList restAccountLinkedList) throws Exception {
                        ErrorMessage error = restAccountLinkedList.getErrorMessage();
                        if (callback != null) {
                            if (error.getStatus() == ErrorMessage.SUCCESS) {
                                callback.onResult(true, restAccountLinkedList.getData(), error.getMessage());
                            } else {
                                callback.onResult(false, null, error.getMessage());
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
     * Fetches the profile alone and stores nothing; unlike getActivities, a SUCCESS status with
     * null data is reported as a failure.
     */
    public static Disposable getUserInformation(final IRequestListener<UserInformation> callback) {
        String url = EnvironmentConfig.idUrl.concat("api/users/");
        return EvreVexCore.getInstance().getCoreEvrevexApi()
                .getUserInformation(url)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RestUserInformation>() {
                    @Override
                    public void accept(RestUserInformation restUserInformation) throws Exception {
                        ErrorMessage error = restUserInformation.getErrorMessage();
                        if (callback != null) {
                            if (error.getStatus() == ErrorMessage.SUCCESS && restUserInformation.getData() != null) {
                                callback.onResult(true, restUserInformation.getData(), error.getMessage());
                            } else {
                                callback.onResult(false, null, error.getMessage());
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
     * Fills the configured securityPincodeUrl template through String.format, passing the current
     * user's token and then the device instance id in that order. String.format ignores unused
     * arguments and throws if the template asks for more than two.
     */
    public static String getFormattedUser() {
        User user = EvreVexCore.getInstance().getData().getCurrentUser();
        return String.format(EnvironmentConfig.securityPincodeUrl, user.getToken(), InstanceIDService.getInstance().getInstanceId());
    }

    /**
     * Logs in with phone and pincode through the getCoreEvrevexIdNew client, then loads profile
     * and config for the returned user before answering.
     */
    public static Disposable loginWithPincode(PhonePincodeRequest request, final IRequestListener<User> callback) {
        String url = EnvironmentConfig.mobileApiUrl.concat("auth/login_pincode");
        return EvreVexCore.getInstance()
                .getCoreEvrevexIdNew()
                .loginWithPincode(url, request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RestUser>() {
                    @Override
                    public void accept(final RestUser restUser) throws Exception {
                        final ErrorMessage error = restUser.getErrorMessage();
                        if (callback != null) {
                            if (error.getStatus() == ErrorMessage.SUCCESS) {
                                // The caller is answered only after loadUserInfoAndConfig
                                // finishes, with true and the login reply's User; the message is
                                // the one that call passes on.
                                loadUserInfoAndConfig(restUser.getData(), new IRequestListener<User>() {
                                    @Override
                                    public void onResult(boolean success, User data, String message) {
                                        callback.onResult(true, restUser.getData(), message);
                                    }
                                });
                            } else {
                                // On a failed status the reply's User data is still passed along
                                // with false, whereas most methods here pass null.
                                callback.onResult(false, restUser.getData(), error.getMessage());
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
     * Exchanges an authorization code and redirect URL at the o_auth endpoint and passes the
     * reply's login data through; nothing is stored here.
     */
    public static Disposable loginWithSendo(String code, String redirectUrl, final IRequestListener<LoginEvrevexWithSendo> callback) {
        String url = EnvironmentConfig.idUrl.concat("api/o_auth/sendoid");
        return EvreVexCore.getInstance().getCoreEvrevexApi()
                .loginWithSendo(url, code, redirectUrl).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RestLoginEvrevexWithSendo>() {
                    @Override
                    public void accept(RestLoginEvrevexWithSendo restLoginEvrevexWithSendo) throws Exception {
                        ErrorMessage error = restLoginEvrevexWithSendo.getErrorMessage();
                        if (callback != null) {
                            if (error.getStatus() == ErrorMessage.SUCCESS) {
                                callback.onResult(true, restLoginEvrevexWithSendo.getData(), error.getMessage());
                            } else {
                                callback.onResult(false, null, error.getMessage());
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

    public static Disposable logout(final IRequestListener<Void> callback) {
        String url = EnvironmentConfig.idUrl.concat("api/auth/logout");
        return EvreVexCore.getInstance()
                .getCoreEvrevexApi()
                .logout(url)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    // The reply body string is not read; receiving any reply counts as a completed
                    // logout.
                    @Override
                    public void accept(String s) throws Exception {
                        if (callback != null) {
                            // Caches are cleared only when a callback is given, in this branch and
                            // in the failure branch alike.
                            EvreVexCore.getInstance().clearCaches();
                            callback.onResult(true, null, null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callback != null) {
                            EvreVexCore.getInstance().clearCaches();
                            // A transport failure is treated like a reply: caches are cleared and
                            // the listener still gets true with null data and message.
                            callback.onResult(true, null, null);
                        }
                    }
                });

    }

    /**
     * Asks the server to send an OTP to the number; only the status matters, and the data argument
     * is null in every branch.
     */
    public static Disposable requestOtp(String phoneNumber, final IRequestListener<Void> callback) {
        String url = EnvironmentConfig.idUrl.concat("api/auth/request_otp");
        return EvreVexCore.getInstance()
                .getCoreEvrevexApi()
                .requestOtp(url, phoneNumber)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RestSimple>() {
                    @Override
                    public void accept(RestSimple restSimple) throws Exception {
                        ErrorMessage error = restSimple.getErrorMessage();
                        if (callback != null) {
                            if (error.getStatus() == ErrorMessage.SUCCESS) {
                                callback.onResult(true, null, error.getMessage());
                            } else {
                                callback.onResult(false, null, error.getMessage());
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
     * Same flow as requestOtp, sent to the request_otp_login endpoint instead.
     */
    public static Disposable requestOtpLogin(String phoneNumber, final IRequestListener<Void> callback) {
        String url = EnvironmentConfig.idUrl.concat("api/auth/request_otp_login");
        return EvreVexCore.getInstance().getCoreEvrevexApi()
                .requestOtpLogin(url, phoneNumber)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RestSimple>() {
                    @Override
                    public void accept(RestSimple restSimple) throws Exception {
                        ErrorMessage error = restSimple.getErrorMessage();
                        if (callback != null) {
                            if (error.getStatus() == ErrorMessage.SUCCESS) {
                                callback.onResult(true, null, error.getMessage());
                            } else {
                                callback.onResult(false, null, error.getMessage());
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

    public static Disposable unlinkAccount(AccountLinked account, final IRequestListener<Void> callback) {
        // The path is id then merchant user: id "12" and merchant user "u7" give idUrl +
        // "api/users/unlink/12/u7". String.concat throws NullPointerException if either value is
        // null, before any request is sent.
        String url = EnvironmentConfig.idUrl.concat("api/users/unlink/")
                .concat(account.getId())
                .concat("/").concat(account.getMerchantUser());
        return EvreVexCore.getInstance().getCoreEvrevexApi().unlinkAccount(url).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RestSimple>() {
                    @Override
                    public void accept(RestSimple restSimple) throws Exception {
                        ErrorMessage error = restSimple.getErrorMessage();
                        if (callback != null) {
                            if (error.getStatus() == ErrorMessage.SUCCESS) {
                                callback.onResult(true, null, error.getMessage());
                            } else {
                                callback.onResult(false, null, error.getMessage());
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
     * Sends the pincode with the given token in the header instead of a stored one. On success it
     * builds the user from the wallet reply and runs loadUserInfoAndConfig, which stores that user
     * as current.
     */
    public static Disposable authenticateUser(final String pinCode, final String userToken, boolean isNewUser, final IRequestListener<User> callback) {
        JSONObject data = new JSONObject();
        try {
            data.put("pincode", pinCode);
            if (isNewUser) {
                // The flag is sent as the string "true", not a JSON boolean, and is left out
                // entirely when isNewUser is false.
                data.put("isnewuser", "true");
            }
        } catch (JSONException e) {
            Log.e(TAG, "Add json data fail!", e);
        }

        String url = EnvironmentConfig.idUrl.concat("api/users/auth_info");
        // The Authorization-style header is "EvreVex " followed by the token, e.g. token "abc"
        // gives "EvreVex abc".
        String header = "EvreVex ".concat(userToken);
        return EvreVexCore.getInstance().getCoreEvrevexApi().updateAuthInfo(url, header, data.toString()).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RestWallet>() {
                    @Override
                    public void accept(RestWallet restWallet) throws Exception {
                        ErrorMessage error = restWallet.getErrorMessage();
                        if (callback != null) {
                            if (error.getStatus() == ErrorMessage.SUCCESS) {
                                User user = userFromWallet(restWallet.getData());
                                // The token passed in replaces whatever token the wallet carried,
                                // so the stored user holds the token used for this call.
                                user.setToken(userToken);
                                loadUserInfoAndConfig(user, new IRequestListener<User>() {
                                    @Override
                                    public void onResult(boolean success, User data, String message) {
                                        // Answers true with the inner result's user, which is null
                                        // if loading profile and config hit a transport failure.
                                        callback.onResult(true, data, message);
                                    }
                                });
                            } else {
                                callback.onResult(false, null, error.getMessage());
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
     * Sends the new full name and email; on success the stored current user is updated through
     * updateCurrentUser before the caller hears back.
     */
    public static Disposable updateUserInformation(UpdatedUserInformation userInformation, final IRequestListener<UserInformation> callback) {
        String url = EnvironmentConfig.idUrl.concat("api/users/");
        return EvreVexCore.getInstance().getCoreEvrevexApi()
                .updateUserInformation(url, userInformation.getFullName(), userInformation.getEmail())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RestUserInformation>() {
                    @Override
                    public void accept(RestUserInformation restUserInformation) throws Exception {
                        ErrorMessage error = restUserInformation.getErrorMessage();
                        if (callback != null) {
                            if (error.getStatus() == ErrorMessage.SUCCESS && restUserInformation.getData() != null) {
                                updateCurrentUser(restUserInformation.getData());
                                callback.onResult(true, restUserInformation.getData(), error.getMessage());
                            } else {
                                callback.onResult(false, null, error.getMessage());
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
     * Copies the profile into the stored current user, sets its email and full name from it, and
     * stores the same instance again.
     */
    public static void updateCurrentUser(UserInformation userInformation) {
        User user = EvreVexCore.getInstance().getData().getCurrentUser();
        user.setInformation(userInformation);
        user.setEmail(userInformation.getEmail());
        user.setFullName(userInformation.getFullName());
        EvreVexCore.getInstance().getData().setCurrentUser(user);
        // Clearing the user and then setting it again hands the crash reporter the updated email
        // and name.
        CrashReporter.getInstance().clearUser(user);
        CrashReporter.getInstance().setUser(user);
    }

    /**
     * Verifies an OTP for the phone number; on success it loads profile and config for the
     * returned user, then answers true with that user.
     */
    public static Disposable verifyOtpLogin(String phoneNumber, String otp, final IRequestListener<User> callback) {
        String url = EnvironmentConfig.idUrl.concat("api/auth/verify_otp_login");
        return EvreVexCore.getInstance()
                .getCoreEvrevexApi()
                .verifyOtpLogin(url, phoneNumber, otp)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RestUser>() {
                    @Override
                    public void accept(final RestUser restUser) throws Exception {
                        final ErrorMessage error = restUser.getErrorMessage();
                        if (callback != null) {
                            if (error.getStatus() == ErrorMessage.SUCCESS) {
                                loadUserInfoAndConfig(restUser.getData(), new IRequestListener<User>() {
                                    @Override
                                    public void onResult(boolean success, User data, String message) {
                                        // The message passed on here comes from the OTP reply, not
                                        // from the config load as in loginWithPincode.
                                        callback.onResult(true, restUser.getData(), error.getMessage());
                                    }
                                });
                            } else {
                                // A failed status passes a null user, whereas loginWithPincode
                                // forwards the reply's data.
                                callback.onResult(false, null, restUser.getErrorMessage().getMessage());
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

}
