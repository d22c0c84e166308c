package com.garlano.selleroauth.remote.shop;

import com.garlano.selleroauth.model.credentials.Credentials;
import com.garlano.selleroauth.model.credentials.SendOtpResult;

import io.reactivex.Single;

import org.jetbrains.annotations.NotNull;

public interface ShopInfoApi {

    /**
     * Requires non-null Credentials; the result is typed SendOtpResult.
     */
    Single<SendOtpResult> sendOtp(@NotNull Credentials credentials);
}
