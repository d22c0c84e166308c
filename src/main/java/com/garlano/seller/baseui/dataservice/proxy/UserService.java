/*
 * Mirrors the product proxy for account and store operations: a lazily created single instance
 * whose methods return parameter builder objects from UserParamBuilder, plus a static factory for
 * RemoteUserService. Unlike the product proxy, it gets the builders through UserParamBuilder's
 * static getters rather than through a shared builder instance. The class keeps no state beyond
 * its own instance.
 */
package com.garlano.seller.baseui.dataservice.proxy;

import com.garlano.seller.baseui.dataservice.parambuilder.UserParamBuilder;
import com.garlano.seller.baseui.dataservice.remote.RemoteUserService;
import com.garlano.seller.core.network.SellerApiClient;

public class UserService {
    /**
     * Set by the first getInstance call and returned by every later one.
     */
    private static UserService mUserService;

    private UserService() {}

    public static UserService getInstance() {
        if (mUserService == null) {
            mUserService = new UserService();
        }
        return mUserService;
    }

    /**
     * Each call creates a new RemoteUserService implementation from the shared Retrofit object, so
     * a caller making many requests can keep the returned value.
     */
    public static RemoteUserService getRemoteUserService() {
        return SellerApiClient.getRetrofit().create(RemoteUserService.class);
    }

    public UserParamBuilder.AddNewStorePB addNewStore() {
        return UserParamBuilder.getAddStorePB();
    }

    public UserParamBuilder.CheckUserExistPB checkUserExist() {
        return UserParamBuilder.getCheckUserExistPB();
    }

    public UserParamBuilder.ConfirmOTPPB confirmOTP() {
        return UserParamBuilder.getConfirmOTPPB();
    }

    public UserParamBuilder.CreateForgotTokenPB createForgottenPassToken() {
        return UserParamBuilder.getCreateForgotTokenPB();
    }

    public UserParamBuilder.ForgetPassPB forgetPassword() {
        return UserParamBuilder.getForgetPassPB();
    }

    /**
     * Named like a getter, unlike its neighbours, but it likewise only returns the device
     * registration builder.
     */
    public UserParamBuilder.DeviceRegistrationPB getDeviceRegistrationPB() {
        return UserParamBuilder.getDeviceRegistrationPB();
    }

    public UserParamBuilder.GetEvrevexTokenPB getEvrevexToken() {
        return UserParamBuilder.getEvrevexTokenPB();
    }

    public UserParamBuilder.ShopInfoPB getShopInfo() {
        return UserParamBuilder.getShopInfoPB();
    }

    public UserParamBuilder.UserInfoPB getUserInfo() {
        return UserParamBuilder.getUserInfoPB();
    }

    public UserParamBuilder.LoginPB login() {
        return UserParamBuilder.getLoginPB();
    }

    public UserParamBuilder.RegAndLoginPB regAndLogin() {
        return UserParamBuilder.getRegAndLoginPB();
    }

    public UserParamBuilder.SaveOTPPB saveOTP() {
        return UserParamBuilder.getSaveOTPPB();
    }
}
