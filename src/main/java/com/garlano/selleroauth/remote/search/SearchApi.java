package com.garlano.selleroauth.remote.search;

import com.garlano.selleroauth.logintokensendo.response.LoginTokenSenDoResultModel;

import io.reactivex.Single;

import org.jetbrains.annotations.NotNull;

public interface SearchApi {

    /**
     * The ids are passed as one non-null String, not as a list.
     */
    Single<LoginTokenSenDoResultModel> search(@NotNull String ids);
}
