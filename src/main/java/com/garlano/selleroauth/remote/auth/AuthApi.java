package com.garlano.selleroauth.remote.auth;

import com.garlano.selleroauth.shopinfo.ShopInfo;
import com.garlano.selleroauth.error.ApiResult;

import io.reactivex.Single;

import org.jetbrains.annotations.NotNull;

public interface AuthApi {

    /**
     * Creating a shop requires a non-null ShopInfo and yields an ApiResult.
     */
    Single<ApiResult> createSenDoShop(@NotNull ShopInfo shopInfo);
}
