package com.garlano.selleroauth.remote.address;

import com.garlano.selleroauth.validate.request2.ValidateRequest;
import com.garlano.selleroauth.validate.request2.ValidateTokenRequest;
import com.garlano.selleroauth.validate.response2.ValidateResult;

import io.reactivex.t;

import org.jetbrains.annotations.NotNull;

public interface AddressApi {

    /**
     * Save and delete both yield ValidateResult but take different request types.
     */
    t<ValidateResult> saveAddress(@NotNull ValidateRequest validateRequest);

    /**
     * Delete requires a ValidateTokenRequest, not a ValidateRequest.
     */
    t<ValidateResult> deleteAddress(@NotNull ValidateTokenRequest validateRequest);
}
