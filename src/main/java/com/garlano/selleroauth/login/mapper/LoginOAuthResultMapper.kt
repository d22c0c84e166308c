/*
 * Turns a raw login response into the app's result model, carrying the token and status across and
 * saving the token in the session as a side effect. The session write runs on every map call,
 * whatever the status holds.
 */
package com.garlano.selleroauth.login.mapper

import com.garlano.seller.core.CoreApp
import com.garlano.selleroauth.base.mapper.Converter
import com.garlano.selleroauth.common.convert.intOrZero
import com.garlano.selleroauth.common.convert.orEmpty
import com.garlano.selleroauth.login.response.LoginRemoteResponseModel
import com.garlano.selleroauth.login.response.LoginRemoteResultModel
import com.garlano.selleroauth.login.response.LoginRemoteStatusModel
import com.garlano.selleroauth.loginoauth.response.LoginOAuthDataModel
import com.garlano.selleroauth.loginoauth.response.LoginOAuthResultModel2
import com.garlano.selleroauth.loginoauth.response.LoginOAuthStatusModel

class LoginOAuthResultMapper: Converter<LoginRemoteResponseModel, LoginOAuthResultModel2>() {

    /**
     * A null result or metaData falls through the safe calls to orEmpty, and that value goes to
     * the session the same way a real token does.
     */
    private fun mapMetaData(result: LoginRemoteResultModel?): LoginOAuthDataModel {
        // Keeps the received token in the session before handing it on
        CoreApp.getInstance().sessionManager.setSendoToken(result?.metaData?.token.orEmpty())
        return LoginOAuthDataModel(
            result?.metaData?.token.orEmpty()
        )
    }

    private fun mapStatus(status: LoginRemoteStatusModel?): LoginOAuthStatusModel {
        return LoginOAuthStatusModel(
            code = status?.code.intOrZero(),
            message = status?.message.orEmpty()
        )
    }

    override fun map(input: LoginRemoteResponseModel): LoginOAuthResultModel2 {
        // Arguments are evaluated in the order written, so the session write in mapMetaData
        // happens before mapStatus runs.
        return LoginOAuthResultModel2(
            loginOAuthResultDataModel = mapMetaData(input.result),
            loginOAuthResultStatusModel = mapStatus(input.status)
        )
    }
}
