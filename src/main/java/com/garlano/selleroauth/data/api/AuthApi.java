/*
 * Declares the Retrofit HTTP endpoints for captcha, registration, OTP and login calls. Each
 * returns an RxJava Single that emits one parsed response or an error. Paths without a leading
 * slash resolve against the Retrofit base URL. The three methods that take @Url instead post to
 * whatever full or relative address the caller passes. Request bodies are serialized by the
 * converter installed on the Retrofit instance.
 */
package com.garlano.selleroauth.data.api;

import com.garlano.selleroauth.captcha.remote.model.CaptchaRemoteResponseModel;
import com.garlano.selleroauth.login.request.LoginOAuthRemoteRequestModel;
import com.garlano.selleroauth.login.response.LoginRemoteResponseModel;
import com.garlano.selleroauth.data.remote.otp.request.OtpHeaderRequest;
import com.garlano.selleroauth.data.remote.otp.request.OtpRequest;
import com.garlano.selleroauth.data.remote.otp.response.OtpResponse;
import com.garlano.selleroauth.c.c.registration.request.RegisterSenDoIDRemoteRequestModel;
import com.garlano.selleroauth.c.c.registration.response.RegisterSenDoIDRemoteResponseModel;
import com.garlano.selleroauth.login.request2.LoginSellerWithSenDoTokenRequest;
import com.garlano.selleroauth.login.response2.LoginSellerWithSenDoTokenResponseModel;
import com.garlano.selleroauth.sendotp.request.SendOTPRemoteRequest;
import com.garlano.selleroauth.sendotp.response.SendOTPRemoteResponse;
import com.garlano.selleroauth.validate.request.ValidateRemotePhoneRequest;
import com.garlano.selleroauth.validate.request.ValidateRemoteRequestModel;
import com.garlano.selleroauth.data.remote.validate.response.ValidateRemoteResponseModel;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface AuthApi {

    /**
     * The Single issues the request only when subscribed, and each new subscription issues another
     * request.
     */
    @GET("captcha/get")
    Single<CaptchaRemoteResponseModel> getCaptcha();

    @POST("register/valid-otp")
    Single<OtpResponse> verifyOtp(@Body OtpRequest request);

    /**
     * The type query parameter is appended to the URL as type=value, and Retrofit leaves it out
     * when rType is null.
     */
    @POST("register/resend-otp")
    Single<SendOTPRemoteResponse> resendOtp(@Body SendOTPRemoteRequest request, @Query("type") String rType);

    @POST("login/memberid")
    Single<LoginRemoteResponseModel> loginWithAccountId(@Body LoginOAuthRemoteRequestModel request);

    @POST("register")
    Single<RegisterSenDoIDRemoteResponseModel> register(@Body RegisterSenDoIDRemoteRequestModel request);

    /**
     * Authorization is sent as a per-call header, so the caller must supply the complete header
     * value, including any scheme prefix.
     */
    @POST
    Single<OtpResponse> verifyOtpAtUrl(@Url String url,
                                  @Header("Authorization") String authorization,
                                  @Body OtpHeaderRequest request);

    @POST
    Single<ValidateRemoteResponseModel> submitAtUrl(@Url String url,
                                          @Header("Authorization") String authorization,
                                          @Body ValidateRemotePhoneRequest request);

    @POST
    Single<LoginSellerWithSenDoTokenResponseModel> postToUrl(@Url String url,
                                                   @Body LoginSellerWithSenDoTokenRequest request);

    /**
     * Returns the same response type as submitAtUrl.
     */
    @POST("register/validate")
    Single<ValidateRemoteResponseModel> validateRegistration(@Body ValidateRemoteRequestModel request);
}
