/*
 * Retrofit declarations for account endpoints: login, shop registration, sending and validating
 * one-time codes, and updating a phone number. Each method returns a Call that does nothing until
 * the caller executes or enqueues it. Every path is relative, so Retrofit resolves it against the
 * base URL it was built with. Request models are serialized as the JSON body.
 */
package com.garlano.module.features.remote;

import com.garlano.module.features.user.oauth.request.LoginOAuthRequestModel;
import com.garlano.module.features.user.oauth.response.LoginOAuthResponseModel;
import com.garlano.module.features.user.registershop.request.RegisterShopRequestModel;
import com.garlano.module.features.user.registershop.response.RegisterShopResponseModel;
import com.garlano.module.features.user.sendotp.request.SendOTPRequestModel;
import com.garlano.module.features.user.sendotp.response.SendOTPResponseModel;
import com.garlano.module.features.user.validotp.request.ValidOTPRequestModel;
import com.garlano.module.features.user.validotp.request.ValidOTPUpdatePhoneRequestModel;
import com.garlano.module.features.user.validotp.response.ValidOTPResponseModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface OAuthService {

    @POST("login/sendoid")
    Call<LoginOAuthResponseModel> getSenDoToken(@Body LoginOAuthRequestModel loginOAuthRequestModel);

    @POST("register")
    Call<RegisterShopResponseModel> registerShop(@Body RegisterShopRequestModel registerShopRequestModel);

    /**
     * The typeSendOTP argument becomes the type query parameter of the URL.
     */
    @POST("register/resend-otp")
    Call<SendOTPResponseModel> sendOTP(@Body SendOTPRequestModel sendOTPRequestModel, @Query("type") String typeSendOTP);

    /**
     * Uses the same request body as sendOTP but is authenticated by the token in the Authorization
     * header instead of a type query.
     */
    @POST("bapi/customer/verify-phone")
    Call<SendOTPResponseModel> sendOTPVerifyAccount(@Body SendOTPRequestModel sendOTPRequestModel, @Header("Authorization") String senDoToken);

    /**
     * The token is sent in the Authorization header exactly as passed, so any scheme prefix must
     * already be part of the string.
     */
    @POST("bapi/customer/update-phone")
    Call<ValidOTPResponseModel> updatePhone(@Header("Authorization") String senDoToken, @Body ValidOTPUpdatePhoneRequestModel validOTPUpdatePhoneRequestModel);

    @POST("register/valid-otp")
    Call<ValidOTPResponseModel> validOTP(@Body ValidOTPRequestModel validOTPRequestModel);
}
