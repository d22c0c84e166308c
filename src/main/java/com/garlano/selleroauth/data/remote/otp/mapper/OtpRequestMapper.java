/*
 * Copies the OTP code and phone into the registration OTP body. A null model or a null field
 * becomes an empty string, so the body never carries null for either field.
 */
package com.garlano.selleroauth.data.remote.otp.mapper;

import com.garlano.selleroauth.common.convert.StringUtilsKt;
import com.garlano.selleroauth.base.mapper.Converter;
import com.garlano.selleroauth.data.remote.otp.request.OtpRequest;
import com.garlano.selleroauth.verifyotp.request.VerifyOtpRequest;

public final class OtpRequestMapper extends Converter<VerifyOtpRequest, OtpRequest> {
    @Override
    public OtpRequest convert(VerifyOtpRequest model) {
        return new OtpRequest(StringUtilsKt.orEmpty(model == null ? null : model.getOtpCode()), StringUtilsKt.orEmpty(model == null ? null : model.getPhone()));
    }
}
