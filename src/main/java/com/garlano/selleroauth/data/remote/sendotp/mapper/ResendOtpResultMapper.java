package com.garlano.selleroauth.data.remote.sendotp.mapper;

import com.garlano.selleroauth.common.convert.NullableIntKt;
import com.garlano.selleroauth.common.convert.StringUtilsKt;
import com.garlano.selleroauth.base.mapper.Converter;
import com.garlano.selleroauth.sendotp.response.SendOTPRemoteResponse;
import com.garlano.selleroauth.model.credentials.SendOtpFailure;

public final class ResendOtpResultMapper extends Converter<SendOTPRemoteResponse, SendOtpFailure> {
    @Override
    public SendOtpFailure convert(SendOTPRemoteResponse response) {
        // A missing response or status gives code 0 and an empty message. Callers therefore always
        // get a SendOtpFailure, never null.
        int code = NullableIntKt.intOrZero(response == null ? null : response.getStatus() != null ? response.getStatus().getCode() : null);
        String message = response == null ? null : response.getStatus() != null ? response.getStatus().getMessage() : null;
        return new SendOtpFailure(code, StringUtilsKt.orEmpty(message));
    }
}
