/*
 * Builds and sends account, login, OTP, store and device requests to UserService's remote service.
 * Static getters each return a new static nested builder. The caller chains setters, then execute
 * puts the fields into a string map, or passes them directly for login, and returns an Observable
 * subscribed on the io scheduler and observed on the Android main thread. Keys are case-sensitive
 * and differ between endpoints, for example Mobile for registration and password reset but mobile
 * for the OTP calls. Most requests return SellerResult; login and the token request return their
 * own types.
 */
package com.garlano.seller.baseui.dataservice.parambuilder;

import com.garlano.seller.core.LoginResponse;
import com.garlano.seller.baseui.dataservice.proxy.UserService;
import com.garlano.seller.core.dataservice.model.EvrevexRes;
import com.garlano.seller.core.model.SellerResult;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserParamBuilder {

    /**
     * The getters are static, so no instance is needed to build a request.
     */
    public UserParamBuilder() {
    }

    /**
     * Each call returns a new builder, so separate requests do not share field values.
     */
    public static UserInfoPB getUserInfoPB() {
        return new UserInfoPB();
    }

    public static ShopInfoPB getShopInfoPB() {
        return new ShopInfoPB();
    }

    public static CheckUserExistPB getCheckUserExistPB() {
        return new CheckUserExistPB();
    }

    public static CreateForgotTokenPB getCreateForgotTokenPB() {
        return new CreateForgotTokenPB();
    }

    public static SaveOTPPB getSaveOTPPB() {
        return new SaveOTPPB();
    }

    public static ConfirmOTPPB getConfirmOTPPB() {
        return new ConfirmOTPPB();
    }

    public static RegAndLoginPB getRegAndLoginPB() {
        return new RegAndLoginPB();
    }

    public static ForgetPassPB getForgetPassPB() {
        return new ForgetPassPB();
    }

    public static AddNewStorePB getAddStorePB() {
        return new AddNewStorePB();
    }

    public static LoginPB getLoginPB() {
        return new LoginPB();
    }

    public static DeviceRegistrationPB getDeviceRegistrationPB() {
        return new DeviceRegistrationPB();
    }

    public static GetEvrevexTokenPB getEvrevexTokenPB() {
        return new GetEvrevexTokenPB();
    }

    public static class UserInfoPB {
        /**
         * subscribeOn puts the network call on the io scheduler and observeOn delivers results on
         * the main thread; every execute in this class uses this pair.
         */
        public Observable<SellerResult> execute() {
            return UserService.getRemoteUserService()
                    .getUserInfo()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    /**
     * The merchant fields are constant strings. Only userId comes from the caller, and this
     * request returns EvrevexRes rather than SellerResult.
     */
    public static class GetEvrevexTokenPB {
        /**
         * Sent as userId; it goes in as null if setSendoId was not called, since HashMap accepts
         * null values.
         */
        private String sendoId;

        public GetEvrevexTokenPB setSendoId(String sendoId) {
            this.sendoId = sendoId;
            return this;
        }

        public Observable<EvrevexRes> execute() {
            Map<String, String> param = new HashMap<>();
            param.put("merchantId", "YOUR_EVREVEX_MERCHANT_ID");
            param.put("password", "YOUR_EVREVEX_PASSWORD");
            param.put("userId", sendoId);

            return UserService.getRemoteUserService()
                    .getEvrevexToken(param)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    /**
     * Like UserInfoPB, it takes no parameters and only calls getShopInfo.
     */
    public static class ShopInfoPB {
        public Observable<SellerResult> execute() {
            return UserService.getRemoteUserService()
                    .getShopInfo()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    public static class CheckUserExistPB {
        private String username;

        public CheckUserExistPB setUsername(String username) {
            this.username = username;
            return this;
        }

        public Observable<SellerResult> execute() {
            Map<String, String> param = new HashMap<>();

            param.put("Username", username);

            return UserService.getRemoteUserService()
                    .checkUserExist(param)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    /**
     * Builds the same one-key Username map as CheckUserExistPB and differs only in calling
     * createTokenForgotPass.
     */
    public static class CreateForgotTokenPB {
        private String username;

        public CreateForgotTokenPB setUsername(String username) {
            this.username = username;
            return this;
        }

        public Observable<SellerResult> execute() {
            Map<String, String> param = new HashMap<>();

            param.put("Username", username);

            return UserService.getRemoteUserService()
                    .createTokenForgotPass(param)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    /**
     * Sends the mobile number under the lower-case key mobile to saveOTP.
     */
    public static class SaveOTPPB {
        private String mobile;

        public SaveOTPPB setMobile(String mobile) {
            this.mobile = mobile;
            return this;
        }

        public Observable<SellerResult> execute() {
            Map<String, String> param = new HashMap<>();

            param.put("mobile", mobile);

            return UserService.getRemoteUserService()
                    .saveOTP(param)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    /**
     * Pairs the mobile number with the code the user received, sending both to confirmOTP under
     * the lower-case keys mobile and otp.
     */
    public static class ConfirmOTPPB {
        private String mobile;
        private String OTP;

        public ConfirmOTPPB setMobile(String mobile) {
            this.mobile = mobile;
            return this;
        }

        public ConfirmOTPPB setOTP(String OTP) {
            this.OTP = OTP;
            return this;
        }

        public Observable<SellerResult> execute() {
            Map<String, String> param = new HashMap<>();

            param.put("mobile", mobile);
            param.put("otp", OTP);

            return UserService.getRemoteUserService()
                    .confirmOTP(param)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    /**
     * Registers and logs in with a mobile number and password in one request; setPass fills the
     * Password key.
     */
    public static class RegAndLoginPB {
        private String mobile;
        private String password;

        public RegAndLoginPB setMobile(String mobile) {
            this.mobile = mobile;
            return this;
        }

        public RegAndLoginPB setPass(String password) {
            this.password = password;
            return this;
        }

        public Observable<SellerResult> execute() {
            Map<String, String> param = new HashMap<>();

            param.put("Mobile", mobile);
            param.put("Password", password);

            return UserService.getRemoteUserService()
                    .regAndLogin(param)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    /**
     * Resets a password from the mobile number, the token id given to setTokenId and the new
     * password.
     */
    public static class ForgetPassPB {
        private String mobile;
        private String tokenIdEncrypt;
        private String newPassword;

        public ForgetPassPB setMobile(String mobile) {
            this.mobile = mobile;
            return this;
        }

        public ForgetPassPB setTokenId(String tokenIdEncrypt) {
            this.tokenIdEncrypt = tokenIdEncrypt;
            return this;
        }

        public ForgetPassPB setNewPass(String newPassword) {
            this.newPassword = newPassword;
            return this;
        }

        public Observable<SellerResult> execute() {
            Map<String, String> param = new HashMap<>();

            param.put("Mobile", mobile);
            // The map keys do not follow the setter names: setNewPass fills Newpassword and
            // setTokenId fills TokenIdEncrypt.
            param.put("Newpassword", newPassword);
            param.put("TokenIdEncrypt", tokenIdEncrypt);

            return UserService.getRemoteUserService()
                    .forgetPassword(param)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    /**
     * Sends the shop name and shop URL under the camel-case keys shopName and urlShop to
     * addNewStore.
     */
    public static class AddNewStorePB {
        private String shopName;
        private String urlShop;

        public AddNewStorePB setShopName(String shopName) {
            this.shopName = shopName;
            return this;
        }

        public AddNewStorePB setUrl(String urlShop) {
            this.urlShop = urlShop;
            return this;
        }

        public Observable<SellerResult> execute() {
            Map<String, String> param = new HashMap<>();

            param.put("shopName", shopName);
            param.put("urlShop", urlShop);

            return UserService.getRemoteUserService()
                    .addNewStore(param)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    public static class LoginPB {
        /**
         * Held until execute, which passes both as separate arguments to login rather than in a
         * map.
         */
        private String username;
        private String password;

        public LoginPB setUsername(String user) {
            username = user;
            return this;
        }

        public LoginPB setPassword(String pass) {
            password = pass;
            return this;
        }

        /**
         * The fixed literal "password" is passed ahead of the credentials. The response type is
         * LoginResponse, not SellerResult.
         */
        public Observable<LoginResponse> execute() {
            return UserService.getRemoteUserService()
                    .login("password", username, password)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    /**
     * Adds or removes a device registration depending on isRegistering. That flag defaults to
     * false, so without setIsRegistering(true) execute calls removeDevice.
     */
    public static class DeviceRegistrationPB {
        private boolean isAndroid;
        private UUID deviceId;
        private String registrationIds;
        private boolean isRegistering;

        public DeviceRegistrationPB setAndroid(boolean android) {
            this.isAndroid = android;
            return this;
        }

        public DeviceRegistrationPB setIsRegistering(boolean registering) {
            this.isRegistering = registering;
            return this;
        }

        /**
         * Kept as a UUID and turned into text only in execute.
         */
        public DeviceRegistrationPB setDeviceId(UUID id) {
            this.deviceId = id;
            return this;
        }

        /**
         * A single string, sent as is under Registration_ids.
         */
        public DeviceRegistrationPB setRegistrationIds(String ids) {
            this.registrationIds = ids;
            return this;
        }

        public Observable<SellerResult> execute() {

            Map<String, String> param = new HashMap<>();

            // DeviceId and Registration_ids are sent only when set; String.valueOf renders the
            // UUID in its standard hyphenated form.
            if (deviceId != null) {
                param.put("DeviceId", String.valueOf(deviceId));
            }
            if (registrationIds != null) {
                param.put("Registration_ids", registrationIds);
            }
            // isAndroid is always sent, as true or false, and defaults to false.
            param.put("isAndroid", String.valueOf(isAndroid));

            // Example: with isRegistering true, deviceId set and registrationIds null, the map
            // {DeviceId, isAndroid} goes to addDevice; the same map with isRegistering false goes
            // to removeDevice.
            if (isRegistering) {
                return UserService.getRemoteUserService()
                        .addDevice(param)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            } else {
                return UserService.getRemoteUserService()
                        .removeDevice(param)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }

        }
    }

}
