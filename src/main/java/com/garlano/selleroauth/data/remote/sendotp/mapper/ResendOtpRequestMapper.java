/*
 * Builds the resend-OTP body from stored credentials, with the username as its only field. A null
 * credentials object or a null username becomes an empty string.
 */
package com.garlano.selleroauth.data.remote.sendotp.mapper;

import com.garlano.selleroauth.common.convert.StringUtilsKt;
import com.garlano.selleroauth.base.mapper.Converter;
import com.garlano.selleroauth.sendotp.request.SendOTPRemoteRequest;
import com.garlano.selleroauth.model.credentials.Credentials;

public final class ResendOtpRequestMapper extends Converter<Credentials, SendOTPRemoteRequest> {
    @Override
    public SendOTPRemoteRequest convert(Credentials model) {
        return new SendOTPRemoteRequest(StringUtilsKt.orEmpty(model == null ? null : model.getUsername()));
    }
}
