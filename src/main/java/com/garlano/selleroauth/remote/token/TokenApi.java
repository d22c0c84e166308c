/*
 * Groups two OTP checks behind RxJava Singles. Because their signatures match, only the method
 * chosen tells which check a request goes to.
 */
package com.garlano.selleroauth.remote.token;

import com.garlano.selleroauth.verifyotp.request.VerifyOtpRequest;
import com.garlano.selleroauth.verifyotp.response.VerifyOtpStatus;

import io.reactivex.Single;

import org.jetbrains.annotations.NotNull;

public interface TokenApi {
    /**
     * Both checks take a non-null VerifyOtpRequest and yield VerifyOtpStatus.
     */
    Single<VerifyOtpStatus> verifyOtp(@NotNull VerifyOtpRequest verifyOtpRequest);

    Single<VerifyOtpStatus> verifyPhoneChangeOtp(@NotNull VerifyOtpRequest verifyOtpRequest);
}
