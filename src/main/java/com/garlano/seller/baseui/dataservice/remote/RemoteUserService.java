/*
 * Declares the account, OTP, store and device endpoints of the older mobile API as RxJava
 * Observables, most of them POSTs with a string map body and a SellerResult reply. Two calls break
 * that pattern, as their own comments note, so their callers must handle different response types.
 * UserService.getRemoteUserService supplies the Retrofit implementation.
 */
package com.garlano.seller.baseui.dataservice.remote;

import com.garlano.seller.core.LoginResponse;
import com.garlano.seller.core.dataservice.model.EvrevexRes;
import com.garlano.seller.core.model.SellerResult;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface RemoteUserService {
    /**
     * Registers and signs in with one request, separate from the form-encoded token login further
     * down.
     */
    @POST("MobileOTP/MobileRegisterAndLogin")
    Observable<SellerResult> regAndLogin(@Body Map<String, String> params);

    @POST("MobileOTP/MobileCheckUserExists")
    Observable<SellerResult> checkUserExist(@Body Map<String, String> params);

    @POST("MobileStore/MobileAddNewStoreV2")
    Observable<SellerResult> addNewStore(@Body Map<String, String> params);

    /**
     * An absolute URL overrides the Retrofit base URL, and this reply is EvrevexRes, not the
     * SellerResult wrapper.
     */
    @POST("https://id.wallet.example/api/m_auth/get_token")
    Observable<EvrevexRes> getEvrevexToken(@Body Map<String, String> params);

    /**
     * Sends a POST with no body or parameters, so nothing in the call itself names the shop;
     * getUserInfo works the same way.
     */
    @POST("MobileStore/MobileGetShopInfo")
    Observable<SellerResult> getShopInfo();

    @POST("MobileOTP/MobileSaveOTP")
    Observable<SellerResult> saveOTP(@Body Map<String, String> params);

    @POST("MobileOTP/MobileConfirmOTP")
    Observable<SellerResult> confirmOTP(@Body Map<String, String> params);

    @POST("MobileOTP/MobileCreateTokenForgotPassword")
    Observable<SellerResult> createTokenForgotPass(@Body Map<String, String> params);

    /**
     * Paired with removeDevice below; both take a string map and differ only in path.
     */
    @POST("UserMobile/MobileApiAddAccount")
    Observable<SellerResult> addDevice(@Body Map<String, String> params);

    @POST("UserMobile/MobileApiRemoveAccount")
    Observable<SellerResult> removeDevice(@Body Map<String, String> params);

    @POST("MobileOTP/MobileForgotPassword")
    Observable<SellerResult> forgetPassword(@Body Map<String, String> params);

    /**
     * Form-encoded, with field names that follow the OAuth 2 password grant; the reply is
     * LoginResponse, not SellerResult.
     */
    @FormUrlEncoded
    @POST("token")
    Observable<LoginResponse> login(@Field("grant_type") String type,
                                    @Field("username") String username, @Field("password") String password);

    @POST("UserMobile/MobileGetUserInfo")
    Observable<SellerResult> getUserInfo();
}
