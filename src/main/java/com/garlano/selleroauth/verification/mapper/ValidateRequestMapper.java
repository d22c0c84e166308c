/*
 * Builds the registration validation body from a ValidateRequest, in the order session id, phone,
 * email, OTP code, then the fixed number 6. A missing session id or OTP code becomes an empty
 * string. A missing phone or email is replaced by the literal passed to orDefault for that field.
 */
package com.garlano.selleroauth.verification.mapper;

import com.garlano.selleroauth.common.convert.StringUtilsKt;
import com.garlano.selleroauth.base.mapper.Converter;
import com.garlano.selleroauth.validate.request.ValidateRemoteRequestModel;
import com.garlano.selleroauth.validate.request2.ValidateRequest;

public final class ValidateRequestMapper extends Converter<ValidateRequest, ValidateRemoteRequestModel> {
    @Override
    public ValidateRemoteRequestModel convert(ValidateRequest model) {
        return new ValidateRemoteRequestModel(StringUtilsKt.orEmpty(model == null ? null : model.getSessionId()), StringUtilsKt.orDefault(model == null ? null : model.getPhone(), "fullname"), StringUtilsKt.orDefault(model == null ? null : model.getEmail(), "12345678"), StringUtilsKt.orEmpty(model == null ? null : model.getOtpCode()), 6);
    }
}
