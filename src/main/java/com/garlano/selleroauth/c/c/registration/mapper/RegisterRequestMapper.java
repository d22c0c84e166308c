/*
 * Builds the remote registration request from the local registration model. A null model or a null
 * field yields null in that slot rather than an empty string; only non-null values pass through
 * orEmpty. The phone value fills both the first and the third constructor slots, and the fourth
 * slot is the fixed number 6.
 */
package com.garlano.selleroauth.c.c.registration.mapper;

import com.garlano.selleroauth.common.convert.StringUtilsKt;
import com.garlano.selleroauth.base.mapper.Converter;
import com.garlano.selleroauth.c.c.registration.request.RegisterSenDoIDRemoteRequestModel;
import com.garlano.selleroauth.registersendoid.request.RegisterSenDoIDRequestModel;

public final class RegisterRequestMapper extends Converter<RegisterSenDoIDRequestModel, RegisterSenDoIDRemoteRequestModel> {
    @Override
    public RegisterSenDoIDRemoteRequestModel convert(RegisterSenDoIDRequestModel requestModel) {
        String phone;
        String phoneValue;
        if (requestModel != null && (phoneValue = requestModel.getPhone()) != null) {
            phone = StringUtilsKt.orEmpty(phoneValue);
        } else {
            phone = null;
        }
        String accountId;
        String accountIdValue;
        if (requestModel != null && (accountIdValue = requestModel.getSenDoId()) != null) {
            accountId = StringUtilsKt.orEmpty(accountIdValue);
        } else {
            accountId = null;
        }
        String email;
        String emailValue;
        if (requestModel != null && (emailValue = requestModel.getEmail()) != null) {
            email = StringUtilsKt.orEmpty(emailValue);
        } else {
            email = null;
        }
        String secondPhone = null;
        if (requestModel != null) {
            String secondPhoneValue = requestModel.getPhone();
            if (secondPhoneValue != null) {
                secondPhone = StringUtilsKt.orEmpty(secondPhoneValue);
            }
        }
        // With a null model this returns a request holding four nulls and 6, never null itself.
        // The string slots accept each other's values, so reordering these arguments would still
        // compile.
        return new RegisterSenDoIDRemoteRequestModel(phone, email, secondPhone, 6, accountId);
    }
}
