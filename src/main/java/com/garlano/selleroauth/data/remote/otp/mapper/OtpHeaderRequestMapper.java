/*
 * Copies the OTP code and phone from a verification request into the header-authorized OTP body,
 * passing nulls through unchanged, so a null model gives a body with two nulls.
 */
package com.garlano.selleroauth.data.remote.otp.mapper;

import com.garlano.selleroauth.base.mapper.Converter;
import com.garlano.selleroauth.data.remote.otp.request.OtpHeaderRequest;
import com.garlano.selleroauth.verifyotp.request.VerifyOtpRequest;

public final class OtpHeaderRequestMapper extends Converter<VerifyOtpRequest, OtpHeaderRequest> {
    @Override
    public OtpHeaderRequest convert(VerifyOtpRequest model) {
        return new OtpHeaderRequest(model == null ? null : model.getOtpCode(), model == null ? null : model.getPhone());
    }
}
