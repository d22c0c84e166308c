package com.garlano.selleroauth.remote.search;

import com.garlano.selleroauth.logintokensendo.response.LoginTokenSenDoResultModel;

import io.reactivex.Single;

import org.jetbrains.annotations.NotNull;

public interface SearchApi {

    /**
     * The SenDo token is passed as one non-null String.
     */
    Single<LoginTokenSenDoResultModel> loginWithSenDoToken(@NotNull String senDoToken);
}
