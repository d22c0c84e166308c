/*
 * Declares four account calls, each returning an RxJava Single that emits one result or an error.
 * They cover registering with CreateSenMallParams, fetching info by id, fetching the register form
 * and updating with a CreateSenMallRequest. Only getSenMallInfo's id parameter is marked nullable.
 */
package com.garlano.selleroauth.remote.account;

import com.garlano.selleroauth.createsenmall.request.CreateSenMallParams;
import com.garlano.selleroauth.createsenmall.response.CreateSenMallResult;
import com.garlano.selleroauth.shoptypes.model.ShopTypeList;
import com.garlano.selleroauth.remote.model.account.updatesenmall.request.CreateSenMallRequest;
import com.garlano.selleroauth.updatesenmall.response.UpdateSenMallResult;
import com.garlano.selleroauth.createsenmall.request2.CreateSenMallRequestModel;

import io.reactivex.Single;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AccountApi {
    Single<CreateSenMallResult> register(@NotNull CreateSenMallParams params);

    Single<CreateSenMallRequestModel> getSenMallInfo(@Nullable Integer id);

    /**
     * Takes no arguments; the form is typed as a ShopTypeList.
     */
    Single<ShopTypeList> getRegisterForm();

    Single<UpdateSenMallResult> updateAccount(@NotNull CreateSenMallRequest params);
}
