package com.garlano.selleroauth.data.remote.sendotp.mapper;

import com.garlano.selleroauth.common.convert.NullableIntKt;
import com.garlano.selleroauth.common.convert.StringUtilsKt;
import com.garlano.selleroauth.base.mapper.Converter;
import com.garlano.selleroauth.sendotp.response.SendOTPRemoteResponse;
import com.garlano.selleroauth.model.credentials.SendOtpResult;

public final class ResendOtpResultMapper extends Converter<SendOTPRemoteResponse, SendOtpResult> {
    @Override
    public SendOtpResult convert(SendOTPRemoteResponse response) {
        // A missing response or status gives code 0 and an empty message. Callers therefore always
        // get a SendOtpResult, never null.
        int code = NullableIntKt.intOrZero(response == null ? null : response.getStatus() != null ? response.getStatus().getCode() : null);
        String message = response == null ? null : response.getStatus() != null ? response.getStatus().getMessage() : null;
        return new SendOtpResult(code, StringUtilsKt.orEmpty(message));
    }
}
