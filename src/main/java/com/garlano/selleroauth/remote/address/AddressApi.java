package com.garlano.selleroauth.remote.address;

import com.garlano.selleroauth.validate.request2.ValidateRequest;
import com.garlano.selleroauth.validate.request2.ValidateTokenRequest;
import com.garlano.selleroauth.validate.response2.ValidateResult;

import io.reactivex.Single;

import org.jetbrains.annotations.NotNull;

public interface AddressApi {

    /**
     * Both checks yield ValidateResult but take different request types.
     */
    Single<ValidateResult> validate(@NotNull ValidateRequest validateRequest);

    /**
     * The phone check requires a ValidateTokenRequest, not a ValidateRequest.
     */
    Single<ValidateResult> verifyPhoneNumber(@NotNull ValidateTokenRequest validateRequest);
}
