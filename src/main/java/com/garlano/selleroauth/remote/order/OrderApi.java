/*
 * Declares one RxJava call that sends a non-null registration request model and emits a single
 * result model or an error.
 */
package com.garlano.selleroauth.remote.order;

import com.garlano.selleroauth.registersendoid.request.RegisterSenDoIDRequestModel;
import com.garlano.selleroauth.registersendoid.response.RegisterSenDoIDResultModel;

import io.reactivex.Single;

import org.jetbrains.annotations.NotNull;

public interface OrderApi {
    /**
     * Registering uses the RegisterSenDoID request and result models.
     */
    Single<RegisterSenDoIDResultModel> register(@NotNull RegisterSenDoIDRequestModel registerSenDoIDRequestModel);
}
