/*
 * Builds the member-id login body from the local login model, passing device id, password, the
 * fixed number 6 and username in that constructor order. A null model or any null field becomes an
 * empty string, so no field is null.
 */
package com.garlano.selleroauth.login.mapper;

import com.garlano.selleroauth.common.convert.StringUtilsKt;
import com.garlano.selleroauth.base.mapper.Converter;
import com.garlano.selleroauth.login.request.LoginOAuthRemoteRequestModel;
import com.garlano.selleroauth.loginoauth.request.LoginOAuthRequestModel2;

public final class LoginRequestMapper extends Converter<LoginOAuthRequestModel2, LoginOAuthRemoteRequestModel> {
    @Override
    public LoginOAuthRemoteRequestModel convert(LoginOAuthRequestModel2 requestModel) {
        return new LoginOAuthRemoteRequestModel(StringUtilsKt.orEmpty(requestModel != null ? requestModel.getDeviceId() : null), StringUtilsKt.orEmpty(requestModel != null ? requestModel.getPassword() : null), 6, StringUtilsKt.orEmpty(requestModel != null ? requestModel.getUsername() : null));
    }
}
